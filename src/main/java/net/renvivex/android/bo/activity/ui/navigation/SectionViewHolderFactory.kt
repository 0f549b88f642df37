/*
 * Builds view holders for the top-level section rows shown through the fragment's GenericAdapter.
 * create ignores viewType and always returns a SectionViewHolder. Binding fills only the title and
 * wires the click listener passed in by the adapter.
 */
package net.renvivex.android.bo.activity.ui.navigation

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Section
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

object SectionViewHolderFactory {

    private val viewPool = RecyclerView.RecycledViewPool()

    /**
     * Reuses the item_section ids, though bind touches only the title.
     */
    class SectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), GenericAdapter.Binder<Section> {

        val sectionTitle: AppCompatTextView =
            itemView.findViewById(R.id.section_title)
        val sectionArrow: AppCompatImageView =
            itemView.findViewById(R.id.section_arrow)
        val subSections: RecyclerView =
            itemView.findViewById(R.id.sub_sections_recyclerview)

        override fun bind(section: Section, onItemClickListener: View.OnClickListener) {
            // The holder is stored in the view's tag, so code holding just the clicked view can
            // reach it.
            itemView.tag = this
            itemView.setOnClickListener(onItemClickListener)
            sectionTitle.text = section.title
        }
    }

    /**
     * Any viewType gives the same holder type.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return SectionViewHolder(view)
    }

}
