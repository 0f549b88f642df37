/*
 * Builds view holders for sub-section rows. create ignores viewType and always returns a
 * SubSectionViewHolder. bind sets the title and then installs its own click handler. That handler
 * switches the title to a bold font and opens SectionActivity with the sub-section's title, its
 * joined layout and path, its screen name and its two ga values.
 */
package net.renvivex.android.bo.activity.ui.navigation

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Section
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.landingpage.sections.SectionActivity
import net.renvivex.android.bo.activity.utils.typeFont

object SubSectionViewHolderFactory {

    private val viewPool = RecyclerView.RecycledViewPool()

    class SubSectionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), GenericAdapter.Binder<Section> {

        val sectionTitle: AppCompatTextView = itemView.findViewById(R.id.section_title)

        override fun bind(section: Section, onItemClickListener: View.OnClickListener) {
            itemView.tag = this
            // The second setOnClickListener below replaces this one, so a tap runs only the
            // handler that opens SectionActivity.
            itemView.setOnClickListener(onItemClickListener)
            sectionTitle.text = section.title
            // The font change is applied to this holder's view, which keeps the bold style when it
            // is recycled for another row unless something resets it.
            itemView.setOnClickListener {
                (sectionTitle as TextView).typeFont("font/renvivexBoutros2020-Bold.ttf")
                // Same extras as the section taps in NavigationAdapter, with layout_path built as
                // layout followed by path.
                val intent = Intent(it.context, SectionActivity::class.java)
                intent.putExtra("section_name", section.title)
                intent.putExtra("layout_path", section.layout + section.path)
                intent.putExtra("section_screen_name", section.screenName)
                intent.putExtra("section_ga_section", section.gaSection)
                intent.putExtra("section_ga_subsection", section.gaSubSection)
                it.context.startActivity(intent)
            }
        }
    }

    /**
     * Any viewType gives the same holder type.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return SubSectionViewHolder(view)
    }

}
