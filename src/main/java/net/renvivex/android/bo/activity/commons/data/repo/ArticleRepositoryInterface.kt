/*
 * Declares the article data operations, mostly as Store instances keyed by String, so callers read
 * cached and fetched results through one API. List queries take a page number and a maximum item
 * count, while single-article lookups take a uuid or url. Only saveArticle and deleteArticle act
 * directly, as suspend calls outside any Store.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Store

import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.data.model.SearchFilter

interface ArticleRepositoryInterface {
    fun getArticlesBySectionStore(type: String, pageNumber: Int, maxItems: Int): Store<String, Articles>
    fun getAuthorArticlesStore(authorName: String, pageNumber: Int, maxItems: Int): Store<String, Articles>
    fun getLocationArticlesStore(location: String, pageNumber: Int, maxItems: Int): Store<String, Articles>
    fun getArticlesBySectionPositionStore(pageNumber: Int, maxItems: Int): Store<String, Articles>
    fun getTagArticlesStore(tagId: String, pageNumber: Int, maxItems: Int): Store<String, Articles>
    fun getKickerArticlesStore(title: String, pageNumber: Int, maxItems: Int): Store<String, Articles>
    fun getKeywordArticlesStore(keywordName: String, pageNumber: Int, maxItems: Int): Store<String, Articles>
    /**
     * The uuid is fixed when the Store is built, yet each request to the returned Store still
     * needs its own String key.
     */
    fun getArticleByUuidStore(uuid: String): Store<String, Article>
    fun getArticleAndRelationsByUuidStore(uuid: String): Store<String, ArticleAndRelations>
    fun getArticleAndRelationsByUrlStore(url: String): Store<String, ArticleAndRelations>
    fun getRelatedArticlesByUuidStore(uuid: String): Store<String, List<Article>>
    suspend fun saveArticle(article: Article): Long
    suspend fun deleteArticle(uuid: String)
    fun getEditorsChoiceArticlesStore(): Store<String, List<ArticleAndMultimedia>>
    /**
     * Takes the same paging arguments as getLatestWearArticles but yields one ArticleAndMultimedia
     * per key instead of a list.
     */
    fun getLatestWearArticle(pageNumber: Int, maxItems: Int): Store<String, ArticleAndMultimedia>
    fun getLatestWearArticles(pageNumber: Int, maxItems: Int): Store<String, List<ArticleAndMultimedia>>
    fun getNavArticles(): Store<String, List<ArticleAndMultimedia>>
    /**
     * Search combines a free-text query with a mode string and a SearchFilter, and is paged like
     * the list stores.
     */
    fun advancedSearchArticle(query: String, pageNumber: Int, maxItems: Int, mode: String, filter: SearchFilter): Store<String, Articles>
    fun getBeforeYouGoArticle(): Store<String, List<Article>>
    fun getEpisodesInfinityStore(programName: String, pageNumber: Int, maxItems: Int): Store<String, Articles>

}
