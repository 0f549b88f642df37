/*
 * Creates view holders that bind JoinCommunityTestItem data to an item view's author and
 * description text views and forward clicks to the listener the adapter supplies.
 */
package net.renvivex.android.bo.activity.ui.components.joincommunity

import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.model.JoinCommunityTestItem
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

object JoinCommunityItemsHolderFactory {

    /**
     * viewType is ignored, so every view type gets the same holder class.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return JoinCommunityItemViewHolder(view)
    }

    class JoinCommunityItemViewHolder(view: View) :
        RecyclerView.ViewHolder(view), GenericAdapter.Binder<JoinCommunityTestItem> {

        private val txtAuthorName: AppCompatTextView =
            view.findViewById(R.id.txt_author_name)
        /**
         * The title text is shown in the view with id txt_description.
         */
        private val txtTitle: AppCompatTextView =
            view.findViewById(R.id.txt_description)

        override fun bind(data: JoinCommunityTestItem, onItemClickListener: View.OnClickListener) {
            // Storing the holder in the view's tag lets a listener that receives only the clicked
            // view get back to its holder.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)

            txtAuthorName.text = data.authorName
            txtTitle.text = data.title
        }
    }
}
