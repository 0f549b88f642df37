package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity

/**
 * Links a source (by uuid) to an article (by row id).
 */
@Entity(primaryKeys = ["sourceId", "id"])
data class SourceArticleCrossRef(
    val sourceId: String,
    val id: Long
)
