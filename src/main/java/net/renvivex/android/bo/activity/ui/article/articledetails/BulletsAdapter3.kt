package net.renvivex.android.bo.activity.ui.article.articledetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.TextListItem
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

/**
 * Items of a link list, each a bullet whose text links to its url.
 */
class BulletsAdapter3(textList: List<TextListItem>) : GenericAdapter<TextListItem>(textList) {
    override fun getLayoutId(position: Int, obj: TextListItem): Int = R.layout.item_bullet

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
        LinksViewHolderFactory.create(view, viewType)
}
