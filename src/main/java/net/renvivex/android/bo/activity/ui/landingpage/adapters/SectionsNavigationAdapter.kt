/*
 * Supplies a ViewPager2 with one SectionFragment page per entry in the held list, so the page
 * count always equals the list size. Each page is built from its section's layout and path, screen
 * name, GA section, GA subsection and title.
 */
package net.renvivex.android.bo.activity.ui.landingpage.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.ui.landingpage.sections.SectionFragment

class SectionsNavigationAdapter(
    private var sectionAndSubSections: List<SectionAndSubSections>,
    fa: FragmentActivity
) : FragmentStateAdapter(fa) {
    override fun getItemCount(): Int = sectionAndSubSections.size

    override fun createFragment(position: Int): Fragment {
        // The layout and path are joined with no separator. For example, layout "a/" and path "b"
        // give "a/b".
        return SectionFragment.newInstance(
            sectionAndSubSections[position].section.layout +  sectionAndSubSections[position].section.path,
            sectionAndSubSections[position].section.screenName,
            sectionAndSubSections[position].section.gaSection,
            sectionAndSubSections[position].section.gaSubSection,
            sectionAndSubSections[position].section.title
        )
    }

    /**
     * This replaces the list that getItemCount and createFragment read. Pages that were already
     * created keep the arguments they were built with.
     */
    fun updateItems(sections: List<SectionAndSubSections>) {
        sectionAndSubSections = sections
    }
}
