/*
 * Builds the row view holders for a tag list. create ignores the view type and always wraps the
 * row in a ChipViewHolder. Its bind writes the tag title into a chip and sets the chip's font. A
 * tap on the row runs the caller's listener, while a tap on the chip itself opens SearchActivity
 * with the tag title as the search keyword.
 */
package net.renvivex.android.bo.activity.ui.tag

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.Chip
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Tag
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.search.SearchActivity
import net.renvivex.android.bo.activity.utils.typeFont

object TagViewHolderFactory {
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return ChipViewHolder(view)
    }

    class ChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), GenericAdapter.Binder<Tag> {
        val tagChip: Chip = itemView.findViewById(R.id.tag)
        override fun bind(tag: Tag, onItemClickListener: View.OnClickListener) {
            // Puts this holder in the row's view tag, so a listener that is handed only the view
            // can read the holder back.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            tagChip.text = tag.title
            tagChip.typeFont("font/renvivexBoutros2020-Regular.ttf")

            // A new intent is built on each bind and captured by the chip's listener, so a
            // recycled holder searches for the tag it was last bound to.
            val intent = Intent(itemView.context, SearchActivity::class.java)
            intent.putExtra("search_type", "type_tag")
            intent.putExtra("search_keyword", tag.title)

            tagChip.setOnClickListener { view ->
                view.context.startActivity(intent)
            }
        }
    }
}
