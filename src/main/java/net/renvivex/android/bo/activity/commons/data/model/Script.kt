package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One presenter script of the "be a presenter" flow.
 */
@Entity(tableName = "script")
data class Script(
    @PrimaryKey val id: Long,
    val title: String,
    val script: String,
    val lastUpdate: String
)
