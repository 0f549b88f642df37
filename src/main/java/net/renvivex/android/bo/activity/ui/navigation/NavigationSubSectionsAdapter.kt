/*
 * Feeds a list of Section subsections into GenericAdapter. Rows use item_sub_section, and
 * SubSectionViewHolderFactory builds holders from the view and the view type.
 */
package net.renvivex.android.bo.activity.ui.navigation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Section
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

/**
 * The subsections of one menu row; each opens SectionActivity (SubSectionViewHolderFactory).
 */
class NavigationSubSectionsAdapter(subSections: List<Section>) : GenericAdapter<Section>(subSections) {
    /**
     * The same layout for any position or section.
     */
    override fun getLayoutId(position: Int, obj: Section): Int = R.layout.item_sub_section

    override fun getViewHolder(view: View, viewType: Int): RecyclerView.ViewHolder =
        SubSectionViewHolderFactory.create(view, viewType)
}
