package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity

/**
 * Links a section (by path) to an article (by row id).
 */
@Entity(primaryKeys = ["path", "id"])
data class SectionArticleCrossRef(
    val path: String,
    val id: Long
)
