package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity

/**
 * Links a tag (by title) to an article (by row id).
 */
@Entity(primaryKeys = ["title", "id"])
data class TagArticleCrossRef(
    val title: String,
    val id: Long
)
