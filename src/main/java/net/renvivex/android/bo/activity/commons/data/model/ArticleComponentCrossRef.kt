package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity

/**
 * Links an article body component (by row id) to an article (by row id).
 */
@Entity(primaryKeys = ["articleComponentId", "id"])
data class ArticleComponentCrossRef(
    val articleComponentId: Long,
    val id: Long
)
