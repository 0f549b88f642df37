/*
 * Contract for a saved-articles list keyed by article uuid: reads come back as Flows, while saving
 * and deleting suspend and return nothing.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia

interface SavedArticleRepositoryInterface {
    /**
     * 1 while the article is saved, 0 otherwise.
     */
    fun getSavedArticleCount(uuid: String): Flow<Int>
    fun getSavedArticles(): Flow<List<ArticleAndMultimedia>>
    suspend fun saveArticle(uuid: String)
    suspend fun deleteArticle(uuid: String)
}
