/*
 * Room entity for a place, keyed by name, with a label.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "location")
data class Location(
    @PrimaryKey val name: String,
    val label: String
)
