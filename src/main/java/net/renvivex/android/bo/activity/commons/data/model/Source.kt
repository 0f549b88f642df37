package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * An article's author or source. image is stored in the image table with sourceUuid = uuid.
 */
@Entity(tableName = "source")
data class Source(
    @PrimaryKey @ColumnInfo(name = "sourceId") var uuid: String,
    val name: String,
    val description: String,
    val source: String
) {
    @Ignore
    var image: Image? = null
}
