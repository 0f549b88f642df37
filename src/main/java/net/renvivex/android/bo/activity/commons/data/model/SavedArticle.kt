package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The uuid of an article the user saved.
 */
@Entity(tableName = SavedArticle.savedItemsTableName)
data class SavedArticle(
    @PrimaryKey val uuid: String
) {
    companion object {
        const val savedItemsTableName = "saved_article"
    }
}
