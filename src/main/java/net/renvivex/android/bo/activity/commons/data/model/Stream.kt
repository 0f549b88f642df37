package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A live stream channel. Audio streams have an eventCategory starting with "audio-".
 */
@Entity(tableName = "stream")
data class Stream(
    @PrimaryKey(autoGenerate = true) val id: Long,
    val title: String,
    val channel: String,
    val image: String,
    val image1x1: String?,
    val url: String,
    val urlHD: String?,
    val code: String,
    val screenName: String,
    val eventCategory: String,
    val gaSection: String,
    val gaSubSection: String,
    val imageDark: String,
    val imageLight: String
)
