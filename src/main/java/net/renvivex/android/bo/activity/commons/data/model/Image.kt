/*
 * Room entity for one stored image row, optionally linked by nullable ids to an article, program,
 * source, video or article component.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "image")
data class Image @JvmOverloads constructor(@PrimaryKey(autoGenerate = true) val id: Long,
                 var articleId: Long?,
                 var programId: Long?,
                 var sourceUuid: String?,
                 var videoId: Long?,
                 var articleComponentId: Long?,
                 val url: String,
                 val title: String,
                 var imageType: ImageType?,
                 @Ignore val imageUrls: List<Dimension>? = emptyList())
