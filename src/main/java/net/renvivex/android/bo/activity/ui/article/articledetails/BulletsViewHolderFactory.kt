/*
 * Builds view holders that show one TextListItem as a bullet row. create wraps the inflated view
 * in a BulletsViewHolder. The adapter then calls bind for each item, which puts the text into the
 * BulletListComponent and sends row clicks to the adapter's listener.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.TextListItem
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.listcomponents.BulletListComponent

object BulletsViewHolderFactory {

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

        val bullet: BulletListComponent =
            itemView.findViewById(R.id.bullet_list_item)

        override fun bind(item: TextListItem, onItemClickListener: View.OnClickListener) {
            // Storing the holder as the view's tag lets a listener that only receives the clicked
            // view reach this holder.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            bullet.setText(item.text)
        }

    }
}
