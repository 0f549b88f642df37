package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity

/**
 * Links a section component (by uuid) to an article (by row id).
 */
@Entity(primaryKeys = ["componentId", "id"])
data class SectionComponentArticleCrossRef(
    val componentId: String,
    val id: Long
)
