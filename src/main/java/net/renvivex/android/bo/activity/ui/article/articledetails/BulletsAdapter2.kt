/*
 * Lists the given text items, every row inflated from item_ordered. GenericAdapter passes that
 * layout id as the view type to OrderedListViewHolderFactory, whose holder must implement Binder.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.view.View
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.TextListItem
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

/**
 * Items of an ordered list, numbered from 1.
 */
class BulletsAdapter2(textList: List<TextListItem>) : GenericAdapter<TextListItem>(textList) {
    override fun getLayoutId(position: Int, obj: TextListItem): Int = R.layout.item_ordered

    /**
     * viewType is always R.layout.item_ordered, because getLayoutId returns nothing else.
     */
    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
        OrderedListViewHolderFactory.create(view, viewType)
}
