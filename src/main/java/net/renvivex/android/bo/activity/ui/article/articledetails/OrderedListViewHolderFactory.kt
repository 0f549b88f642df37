/*
 * Builds view holders for numbered list rows. bind shows the item's text in an
 * OrderedListComponent and numbers the row from its position in the adapter.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.TextListItem
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.listcomponents.OrderedListComponent

object OrderedListViewHolderFactory {

    private val viewPool = RecyclerView.RecycledViewPool()

    fun create(
        view: View,
        viewType: Int
    ) : RecyclerView.ViewHolder {
        return BulletsViewHolder(
            view
        )
    }

    class BulletsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView),
        GenericAdapter.Binder<TextListItem> {

        val bullet: OrderedListComponent =
            itemView.findViewById(R.id.ordered_list_item)

        override fun bind(item: TextListItem, onItemClickListener: View.OnClickListener) {
            itemView.tag = this
            // adapterPosition is zero-based, so the first row shows 1 and the fifth shows 5. The
            // number is fixed at bind time, so after an insert or removal it matches the row only
            // if the adapter rebinds that row.
            bullet.setNumber(adapterPosition+1)
            bullet.setText(item.text)
        }

    }
}
