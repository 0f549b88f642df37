/*
 * Room result pairing a source with the image row whose sourceUuid equals its sourceId, or null
 * when none matches.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class SourceAndImage(
    @Embedded val source: Source,
    @Relation(entity = Image::class, parentColumn = "sourceId", entityColumn = "sourceUuid")
    val imageAndDimensions: ImageAndDimensions?
)
