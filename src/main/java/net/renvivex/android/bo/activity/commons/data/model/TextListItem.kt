package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One entry of a list body component; order is its position in the list, by which entries sort.
 */
@Entity(tableName = "text_list")
data class TextListItem(
    @PrimaryKey(autoGenerate = true) val id: Long,
    var articleComponentId: Long,
    val text: String,
    val url: String,
    var order: Int
) : Comparable<TextListItem> {
    override fun compareTo(other: TextListItem) = order.compareTo(other.order)
}
