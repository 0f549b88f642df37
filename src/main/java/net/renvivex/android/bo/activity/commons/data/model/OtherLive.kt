/*
 * Room entity for another live channel, keyed by code, with light and dark images, a title and a
 * url.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "other_live")
data class OtherLive(
    @PrimaryKey val code: String,
    val channel: String,
    val imageLight: String,
    val imageDark: String,
    val title: String,
    val url: String
)
