package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations

// Distinct-until-changed wrappers around the article queries.
@Dao
abstract class ArticleDao : BaseDao<Article> {
    /**
     * distinctUntilChanged drops a result only when it equals the one just emitted, so an
     * unchanged result is not re-delivered to collectors. Equality comes from the element types'
     * equals, so they decide what counts as a change.
     */
    fun getNavDistinctArticles(site: String): Flow<List<ArticleAndMultimedia>> {
        return getNavArticles().distinctUntilChanged()
    }
    /**
     * Emits null while no article matches; consecutive nulls collapse into one.
     */
    fun getDistinctArticleByUuid(uuid: String): Flow<Article?> {
        return getArticleByUuid(uuid).distinctUntilChanged()
    }

    fun getDistinctArticleAndRelationsByUrl(url: String): Flow<ArticleAndRelations?> {
        return getArticleAndRelationsByUrl(url).distinctUntilChanged()
    }

    fun getDistinctArticlesByPathLimited(path: String): Flow<List<ArticleAndMultimedia>> {
        return getArticlesByPathLimited(path).distinctUntilChanged()
    }

    fun getDistinctEditorsChoiceArticlesBySite(site: String): Flow<List<ArticleAndMultimedia>> {
        return getEditorsChoiceArticles().distinctUntilChanged()
    }
    fun getDistinctWearArticles(site: String): Flow<List<ArticleAndMultimedia>> {
        return getWearArticles().distinctUntilChanged()
    }
    fun getDistinctLatestWearArticle(site: String): Flow<ArticleAndMultimedia> {
        return getLatestWearArticle().distinctUntilChanged()
    }

    /**
     * Covers every stored article, so each emission holds the whole table's relations.
     */
    fun getDistinctArticlesAndRelations(): Flow<List<ArticleAndRelations>> {
        return getArticlesAndRelations().distinctUntilChanged()
    }

    fun getDistinctArticleAndRelationsByUuid(uuid: String): Flow<ArticleAndRelations?> {
        return getArticleAndRelationsByUuid(uuid).distinctUntilChanged()
    }

    fun getDistinctArticlesBySectionPath(path: String): Flow<List<Article>> {
        return getArticlesBySectionPath(path).distinctUntilChanged()
    }

    fun getDistinctArticleAndMultimediaByUuid(uuid: String): Flow<ArticleAndMultimedia?> {
        return getArticleAndMultimediaByUuid(uuid).distinctUntilChanged()
    }

}
