/*
 * Room DAO for saved-article bookmarks keyed by uuid: a per-article saved count to observe, the
 * saved articles with their multimedia, and removal.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.SavedArticle

@Dao
abstract class SavedArticleDao : BaseDao<SavedArticle> {
    /**
     * 1 while the article is saved, 0 otherwise.
     */
    @Query("SELECT count(*) FROM saved_article WHERE uuid = :uuid")
    abstract fun getSavedArticleCount(uuid: String): Flow<Int>

    /**
     * The saved articles that are stored in the articles table.
     */
    @Transaction
    @Query("SELECT * FROM articles WHERE uuid IN (SELECT uuid FROM saved_article)")
    abstract fun getSavedArticles(): Flow<List<ArticleAndMultimedia>>

    /**
     * Deleting an unsaved uuid changes nothing; saving again goes through BaseDao.insert, whose
     * REPLACE keeps one row per uuid.
     */
    @Query("DELETE FROM saved_article WHERE uuid = :uuid")
    abstract suspend fun delete(uuid: String)
}
