package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity

/**
 * Links a location (by name) to an article (by row id).
 */
@Entity(primaryKeys = ["name", "id"])
data class LocationArticleCrossRef(
    val name: String,
    val id: Long
)
