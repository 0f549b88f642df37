/*
 * Room entity for an audio file attached to an article, keyed by uuid.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "audio")
data class Audio(
    @PrimaryKey val uuid: String,
    var articleId: Long,
    val title: String,
    val fileUrl: String
)
