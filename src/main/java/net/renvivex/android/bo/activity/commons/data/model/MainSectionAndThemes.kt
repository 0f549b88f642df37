package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * themes are read in the order they were stored: light, night, coverage.
 */
data class MainSectionAndThemes(
    @Embedded val section: MainSection,
    @Relation(parentColumn = "path", entityColumn = "mainSectionId")
    val themes: List<Theme>
)
