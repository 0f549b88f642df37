/*
 * Room entity for a breaking-news item; BreakingDao sorts by date as text.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "breaking")
data class Breaking(
    @PrimaryKey val uuid: String,
    val text: String,
    val date: String
)
