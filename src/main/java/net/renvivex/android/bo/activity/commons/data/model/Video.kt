package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * articleId is the only var, so it can be reassigned after construction.
 */
@Entity(tableName = "video")
data class Video(
    @PrimaryKey(autoGenerate = true) val id: Long,
    var articleId: Long,
    val url: String,
    val stereoUrl: String?,
    val teaserUrl: String,
    val title: String,
    val duration: Long,
    val image: Image? = null,
    val width: Int,
    val height: Int
)
