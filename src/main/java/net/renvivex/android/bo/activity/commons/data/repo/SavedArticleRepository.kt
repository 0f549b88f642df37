/*
 * Passes each interface call straight to SavedArticleDao, with no caching or network, and the
 * readers return the DAO's Flows unchanged.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import javax.inject.Inject
import net.renvivex.android.bo.activity.commons.data.dao.SavedArticleDao
import net.renvivex.android.bo.activity.commons.data.model.SavedArticle

/**
 * Keeps the uuids of saved articles; local only.
 */
class SavedArticleRepository @Inject constructor(
    private val savedArticleDao: SavedArticleDao
) : SavedArticleRepositoryInterface {

    override fun getSavedArticleCount(uuid: String) = savedArticleDao.getSavedArticleCount(uuid)

    override fun getSavedArticles() = savedArticleDao.getSavedArticles()

    override suspend fun saveArticle(uuid: String) {
        // Wraps the uuid in a SavedArticle row; a second save of the same uuid behaves as the
        // DAO's insert decides.
        savedArticleDao.insert(SavedArticle(uuid))
    }

    override suspend fun deleteArticle(uuid: String) {
        savedArticleDao.delete(uuid)
    }
}
