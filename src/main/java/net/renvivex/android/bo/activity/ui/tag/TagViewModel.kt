/*
 * Owns one GenericAdapter of Tag items. Each row uses item_tag, and TagViewHolderFactory builds
 * the holders.
 */
package net.renvivex.android.bo.activity.ui.tag

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Tag
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

/**
 * Holds the adapter of the tags list, so the list survives configuration changes.
 */
class TagViewModel : ViewModel() {
    /**
     * Created with the ViewModel, so every RecyclerView that reads this property gets the same
     * instance.
     */
    val adapter = object : GenericAdapter<Tag>() {
        override fun getLayoutId(position: Int, obj: Tag): Int = R.layout.item_tag

        override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
            TagViewHolderFactory.create(view, viewType)
    }
}
