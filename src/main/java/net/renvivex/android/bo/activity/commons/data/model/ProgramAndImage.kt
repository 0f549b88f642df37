/*
 * Room result pairing one Program with all Image rows whose programId equals its id.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class ProgramAndImage(
    @Embedded val program: Program,

    @Relation(entity = Image::class, parentColumn = "id", entityColumn = "programId")
    val images: List<ImageAndDimensions>
)
