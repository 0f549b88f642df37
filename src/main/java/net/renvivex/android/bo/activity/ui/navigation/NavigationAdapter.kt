/*
 * Shows the navigation list, one row per section, where each row may hold a nested list of
 * sub-sections. Binding a row reads the section at that position and does three things: it sets
 * the title, wires the title tap to an activity chosen by viewType, and sets up the sub-section
 * list. Expansion state lives in this adapter rather than in the rows. The arrow tap changes
 * expandedPosition and asks for both affected rows to be bound again, so onBindViewHolder is the
 * only place where a row's expanded or collapsed look is applied.
 */
package net.renvivex.android.bo.activity.ui.navigation

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.ui.breaking.BreakingNewsActivity
import net.renvivex.android.bo.activity.ui.landingpage.sections.SectionActivity
import net.renvivex.android.bo.activity.utils.applyRotationMatrix
import net.renvivex.android.bo.activity.utils.typeFont

/**
 * The list is a var so updateItems can swap it; adapter positions index straight into it.
 */
class NavigationAdapter(var sectionsAndSubSections: List<SectionAndSubSections>) :
    RecyclerView.Adapter<NavigationAdapter.SectionsViewHolder>() {


    /**
     * One pool is handed to every nested sub-section RecyclerView, so item views can move between
     * the inner lists of different rows.
     */
    private val viewPool = RecyclerView.RecycledViewPool()
    /**
     * Position of the one row shown expanded, or -1 when none is; since a single value is kept, at
     * most one row expands at a time.
     */
    private var expandedPosition = -1
    /**
     * Last position bound as expanded, kept so an arrow tap on another row can re-bind it and draw
     * it collapsed.
     */
    private var prevExpandedPosition = -1

    /**
     * Holds the title, arrow and inner list views of one item_section row, looked up once per
     * inflated view.
     */
    class SectionsViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val sectionTitle: AppCompatTextView =
            itemView.findViewById(R.id.section_title)
        val sectionArrow: AppCompatImageView =
            itemView.findViewById(R.id.section_arrow)
        val subSections: RecyclerView =
            itemView.findViewById(R.id.sub_sections_recyclerview)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionsViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.item_section, parent, false)
        return SectionsViewHolder(layout)
    }

    /**
     * A recycled holder keeps whatever the previous row set, so every branch below sets listeners,
     * visibility, font and activated state again.
     */
    override fun onBindViewHolder(holder: SectionsViewHolder, position: Int) {
        val sections = sectionsAndSubSections[position]
        holder.sectionTitle.text = sections.section.title

        // "breaking" opens BreakingNewsActivity and "section" opens SectionActivity, both with the
        // same five extras; layout_path is layout and path joined with no separator.
        when (sections.section.viewType) {
            "breaking" -> {
                holder.sectionTitle.setOnClickListener {
                    val intent = Intent(it.context, BreakingNewsActivity::class.java)
                    intent.putExtra("section_name", sections.section.title)
                    intent.putExtra("layout_path", sections.section.layout + sections.section.path)
                    intent.putExtra("section_screen_name", sections.section.screenName)
                    intent.putExtra("section_ga_section", sections.section.gaSection)
                    intent.putExtra("section_ga_subsection", sections.section.gaSubSection)
                    it.context.startActivity(intent)
                }
            }
            "section" -> {
                holder.sectionTitle.setOnClickListener {
                    val intent = Intent(it.context, SectionActivity::class.java)
                    intent.putExtra("section_name", sections.section.title)
                    intent.putExtra("layout_path", sections.section.layout + sections.section.path)
                    intent.putExtra("section_screen_name", sections.section.screenName)
                    intent.putExtra("section_ga_section", sections.section.gaSection)
                    intent.putExtra("section_ga_subsection", sections.section.gaSubSection)
                    it.context.startActivity(intent)
                }
            }
            else -> holder.sectionTitle.setOnClickListener(null)
        }

        if (sections.subSections.isNotEmpty()) {
            // isExpanded is captured when the row is bound. Example: expandedPosition is 2 and the
            // arrow on row 5 is tapped, so it becomes 5 and rows 2 and 5 are re-bound: 2
            // collapses, 5 expands. Tapping row 5 again sets it to -1.
            val isExpanded = position == expandedPosition
            if (isExpanded) {
                holder.subSections.visibility = View.VISIBLE
                (holder.sectionTitle as TextView).typeFont(holder.itemView.resources.getString(R.string.font_bold))
                (holder.sectionArrow as ImageView).applyRotationMatrix(180F)
            } else {
                holder.subSections.visibility = View.GONE
                (holder.sectionTitle as TextView).typeFont(holder.itemView.resources.getString(R.string.font_light))
                (holder.sectionArrow as ImageView).applyRotationMatrix(0F)
            }
            // The activated flag follows the expanded state, so view states keyed on activation
            // track it too.
            holder.itemView.isActivated = isExpanded
            if (isExpanded) {
                prevExpandedPosition = position
            }
            holder.sectionArrow.visibility = View.VISIBLE
            holder.sectionArrow.setOnClickListener {
                expandedPosition = if (isExpanded) -1 else position
                // The row that was expanded is re-bound first so it loses its expanded look, then
                // the tapped row is re-bound with its new state.
                notifyItemChanged(prevExpandedPosition)
                notifyItemChanged(position)
            }

            // Every bind builds a new layout manager and a new sub-section adapter for the current
            // row's sub-sections, while reusing the shared pool.
            with(holder.subSections) {
                layoutManager = LinearLayoutManager(holder.subSections.context)
                adapter = NavigationSubSectionsAdapter(
                    sectionsAndSubSections[position].subSections
                )
                setRecycledViewPool(viewPool)
            }
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space in the layout for rows without
            // sub-sections.
            holder.sectionArrow.visibility = View.INVISIBLE
            holder.subSections.visibility = View.GONE
            (holder.sectionTitle as TextView).typeFont(holder.itemView.resources.getString(R.string.font_light))
            // Reset here because this holder may last have shown an expanded row.
            holder.itemView.isActivated = false
        }

    }

    override fun getItemCount(): Int = sectionsAndSubSections.size


    /**
     * Only replaces the list. No notify call is made here, so the rows on screen change only when
     * a bind or notify comes from elsewhere.
     */
    fun updateItems(sections: List<SectionAndSubSections>) {
        sectionsAndSubSections = sections
    }

}
