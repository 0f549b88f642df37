/*
 * Wraps AaNewsService calls for articles, episodes, navigation and search in suspend methods, and
 * every call passes the companion's key constant as its first argument. Most methods forward their
 * parameters unchanged and let api exceptions reach the caller. Only loadNavArticles turns
 * failures into an empty list. loadEditorsChoiceArticles marks its results before returning them,
 * and loadArticleByUuid turns a null result into NoSuchElementException. The class holds no state
 * besides the injected service, so its methods can be called in any order.
 */
package net.renvivex.android.bo.activity.commons.data.remote

import javax.inject.Inject

import net.renvivex.android.bo.activity.commons.data.api.AaNewsService
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.data.model.NavArticle
import net.renvivex.android.bo.activity.commons.data.model.SearchFilter

import timber.log.Timber

class ArticlesRemoteDataSource @Inject constructor(val api: AaNewsService) {
    // Any failure is logged and reported as an empty list.
    suspend fun loadNavArticles(site: String): List<NavArticle> =
        try {
            api.getNavArticles(apik, site)
        } catch (e: Exception) {
            Timber.e("failed to load Nav Articles endpoint")
            emptyList()
        }

    private fun reportError(
        message: String,
        exp: Exception,
    ): Nothing {
        Timber.e(message)
        throw exp
    }

    /**
     * No paging arithmetic happens here: pageNum and itemsPerPage reach the service exactly as
     * given, and any request error propagates to the caller.
     */
    suspend fun loadArticlesBySectionPosition(
        pageNum: Int,
        itemsPerPage: Int,
        path: String,
    ) = api.getArticlesBySectionPosition(apik, pageNum, itemsPerPage, path)

    suspend fun loadArticlesBySection(
        type: String,
        pageNum: Int,
        itemsPerPage: Int,
        path: String,
    ) = api.getArticlesBySection(apik, type, pageNum, itemsPerPage, path)

    /**
     * Takes the same arguments in the same order as loadArticlesBySection, but calls the episodes
     * paging endpoint instead.
     */
    suspend fun loadEpisodesInfinity(
        type: String,
        pageNum: Int,
        itemsPerPage: Int,
        path: String,
    ) = api.episodesPaging(apik, type, pageNum, itemsPerPage, path)

    suspend fun loadRelatedArticles(site: String, uuid: String) = api.getRelatedArticles(apik, site, uuid)

    suspend fun loadTimelineArticle(pageNum: Int, uuid: String) = api.getTimelineArticle(apik, pageNum, uuid)

    suspend fun loadEditorsChoiceArticles(site: String): List<Article> {
        // apply returns the same instance, so each article is flagged isEditorsChoice in place and
        // the list keeps its order.
        return api
            .getEditorsChoiceArticles(apik, site)
            .map { it.apply { it.isEditorsChoice = true } }
    }

    // A missing article fails the call like any other api error.
    suspend fun loadArticleByUuid(site: String, uuid: String) =
        api.getArticleByUuid(apik, site, uuid) ?: throw NoSuchElementException("no article $uuid")

    suspend fun loadArticleByUrl(site: String, url: String) = api.getArticleByUrl(apik, site, url)

    suspend fun loadKickerArticles(site: String, pageNum: Int, itemsPerPage: Int, kicker: String) =
        api.searchArticlesByKicker(apik, site, pageNum, itemsPerPage, kicker)

    suspend fun loadLocationArticles(site: String, pageNum: Int, itemsPerPage: Int, location: String) =
        api.searchArticlesByLocation(apik, site, pageNum, itemsPerPage, location)

    suspend fun loadTagArticles(site: String, pageNum: Int, itemsPerPage: Int, tag: String) =
        api.searchArticlesByTag(apik, site, pageNum, itemsPerPage, tag)

    suspend fun loadKeywordArticles(site: String, pageNum: Int, itemsPerPage: Int, text: String) =
        api.searchArticlesByKeyword(apik, site, pageNum, itemsPerPage, text)

    /**
     * Unlike the other search methods, this one passes authorId to the api before the paging
     * values, so any change here must follow the api's parameter order.
     */
    suspend fun loadAuthorArticles(site: String, pageNum: Int, itemsPerPage: Int, authorId: String) =
        api.getArticlesByAuthorUuid(apik, site, authorId, pageNum, itemsPerPage)

    /**
     * The query, sort column and filter object go to the service untouched, and this class does
     * not check sortColumn.
     */
    suspend fun advancedSearchArticle(
        site: String,
        pageNum: Int,
        itemsPerPage: Int,
        query: String,
        sortColumn: String,
        searchFilter: SearchFilter,
    ) = api.advancedSearchArticles(apik, site, pageNum, itemsPerPage, query, sortColumn, searchFilter)

    /**
     * Despite the get prefix, this and the next method work like the load methods: each makes one
     * forwarded call with no error handling.
     */
    suspend fun getBeforeYouGoArticle(site: String) = api.getBeforeYouGoArticle(apik, site)

    suspend fun getLatestArticles(site: String, pageNum: Int, itemsPerPage: Int) =
        api.getArticlesBySite(apik, site, pageNum, itemsPerPage)

    companion object {
        // Each remote data source keeps its own copy of this constant, so changing it here affects
        // only this class's calls.
        private const val apik = "YOUR_API_KEY"
    }
}
