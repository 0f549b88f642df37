/*
 * Room result pairing a section with each section whose parentSectionId column equals its path.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class SectionAndSubSections(
    @Embedded val section: Section,
    @Relation(parentColumn = "path", entityColumn = "parentSectionId")
    val subSections: List<Section>
)
