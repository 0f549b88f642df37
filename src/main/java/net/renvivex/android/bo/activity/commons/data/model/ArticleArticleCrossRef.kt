package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity

/**
 * Links an article (by uuid) to a related article (by row id).
 */
@Entity(primaryKeys = ["uuid", "id"])
data class ArticleArticleCrossRef(
    val uuid: String,
    val id: Long
)
