package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One rendition of an image at an aspect ratio such as "16x9".
 */
@Entity(tableName = "dimension")
data class Dimension(
    @PrimaryKey(autoGenerate = true) val id: Long,
    var imageId: Long,
    val ratio: String,
    val url: String
)
