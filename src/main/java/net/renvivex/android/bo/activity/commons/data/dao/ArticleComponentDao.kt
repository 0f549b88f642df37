/*
 * Room DAO for article body components: BaseDao's replacing inserts plus removal of all components
 * of one article.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent

@Dao
abstract class ArticleComponentDao : BaseDao<ArticleComponent> {
    /**
     * Matching no rows is not an error; nothing is deleted.
     */
    @Query("DELETE FROM article_component WHERE articleId = :articleId")
    abstract suspend fun deleteAllArticleComponentsByArticleId(articleId: Long)
}
