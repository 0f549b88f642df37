/*
 * Builds Store4 stores that load articles by key and either serve them straight from the remote
 * data source or keep them in the Room database first. Every store takes a String key, named path,
 * which goes to the fetcher and, for stores that have one, to the source of truth. Remote-only
 * stores just wrap a fetcher. Persistent stores pair the fetcher with an ArticleDao writer and
 * with reader and delete functions built from the same DAO, so callers get the database view of
 * what was fetched. Paging and site values are fixed per Store instance when it is built, so each
 * page or site needs a new Store.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import net.renvivex.android.bo.activity.commons.data.dao.ArticleDao
import net.renvivex.android.bo.activity.commons.data.db.AaRoomDatabase
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.data.model.SearchFilter
import net.renvivex.android.bo.activity.commons.data.remote.ArticlesRemoteDataSource

/**
 * Implements ArticleRepositoryInterface over one Room database and one remote source; each get
 * method builds a new Store on every call, so stores share only the database, not any state kept
 * in memory by Store.
 */
class ArticleRepository @Inject constructor(
    private val dataBase: AaRoomDatabase,
    val articlesRemoteDataSource: ArticlesRemoteDataSource
) : ArticleRepositoryInterface {

    /**
     * Lazy, so the DAO is only taken from the database on first use; the same instance then serves
     * every store and the local save and delete methods.
     */
    private val articleDao: ArticleDao by lazy { dataBase.articleDao() }

    /**
     * Remote-only: pageNum and itemsPerPage are captured when the Store is built, and only the key
     * varies between requests.
     */
    override fun getArticlesBySectionPositionStore(pageNum: Int, itemsPerPage: Int): Store<String, Articles> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadArticlesBySectionPosition(pageNum, itemsPerPage, path)
            }
        ).build()
    }

    override fun getArticlesBySectionStore(type: String, pageNum: Int, itemsPerPage: Int): Store<String, Articles> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadArticlesBySection(type, pageNum, itemsPerPage, path)
            }
        ).build()
    }

    /**
     * The site value is fixed for the Store, and the key passed to each request is forwarded as
     * path.
     */
    override fun getRelatedArticlesByUuidStore(site: String): Store<String, List<Article>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadRelatedArticles(site, path)
            }
        ).build()
    }

    /**
     * The writer stores plain Article rows under the key, while the reader returns them with their
     * multimedia, so what is emitted is the database's joined view, not the raw fetch result.
     */
    override fun getEditorsChoiceArticlesStore(): Store<String, List<ArticleAndMultimedia>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadEditorsChoiceArticles(path)
            },

            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = editorsChoiceReader(articleDao) ,
                writer = { path: String, result: List<Article> ->
                    articleDao.insert(path, result, database = dataBase)
                },
                delete = editorsChoiceDeleter(articleDao),
                deleteAll = editorsChoiceDeleteAll(articleDao)
            )
        ).build()
    }

    /**
     * Keyed by uuid path; the fetched Article is inserted under that key and read back through the
     * uuid reader.
     */
    override fun getArticleByUuidStore(site: String): Store<String, Article> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadArticleByUuid(site, path)
            },

            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = articleByUuidReader(articleDao),

                writer = { path: String, result: Article ->
                    articleDao.insert(path, result, database = dataBase)
                },

                delete = articleByUuidDeleter(articleDao),
                deleteAll = articleByUuidDeleteAll(articleDao)
            )
        ).build()
    }

    /**
     * The fetcher unwraps each navigation item to its Article and sets showInNavigation to true
     * before the list reaches the writer, so the stored rows carry that flag for the nav reader.
     */
    override fun getNavArticles(): Store<String, List<ArticleAndMultimedia>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadNavArticles(path).map { navArticles ->
                    navArticles.article.apply { showInNavigation = true }
                }
            },

            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = navArticlesReader(articleDao),

                writer = { path: String, result: List<Article> ->
                    articleDao.insert(path, result, database = dataBase)
                },

                delete = navArticlesDeleter(articleDao),
                deleteAll = navArticlesDeleteAll(articleDao)
            )
        ).build()
    }

    /**
     * Same fetcher and writer as getArticleByUuidStore, but the reader emits ArticleAndRelations,
     * so related rows saved by insert come back together with the article.
     */
    override fun getArticleAndRelationsByUuidStore(site: String): Store<String, ArticleAndRelations> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadArticleByUuid(site, path)
            },

            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = articleAndRelationsByUuidReader(articleDao),

                writer = { path: String, result: Article ->
                    articleDao.insert(path, result, database = dataBase)
                },

                delete = articleAndRelationsByUuidDeleter(articleDao),
                deleteAll = articleAndRelationsByUuidDeleteAll(articleDao)
            )
        ).build()
    }

    /**
     * Loads by URL instead of uuid and stores with insertUrlArticle rather than insert, and the
     * URL reader and deleters match that write path.
     */
    override fun getArticleAndRelationsByUrlStore(site: String): Store<String, ArticleAndRelations> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadArticleByUrl(site, path)
            },

            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = articleAndRelationsByUrlReader(articleDao),

                writer = { path: String, result: Article ->
                    articleDao.insertUrlArticle(path, result, database = dataBase)
                },

                delete = articleAndRelationsByUrlDeleter(articleDao),
                deleteAll = articleAndRelationsByUrlDeleteAll(articleDao)
            )
        ).build()
    }

    /**
     * Remote-only like the other paged lists; the site value and the paging values are fixed per
     * Store instance.
     */
    override fun getKickerArticlesStore(site: String, pageNum: Int, itemsPerPage: Int): Store<String, Articles> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadKickerArticles(site, pageNum, itemsPerPage, path)
            }
        ).build()
    }

    override fun getLocationArticlesStore(site: String, pageNum: Int, itemsPerPage: Int): Store<String, Articles> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadLocationArticles(site, pageNum, itemsPerPage, path)
            }
        ).build()
    }

    override fun getTagArticlesStore(site: String, pageNum: Int, itemsPerPage: Int): Store<String, Articles> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadTagArticles(site, pageNum, itemsPerPage, path)
            }
        ).build()
    }

    override fun getKeywordArticlesStore(site: String, pageNum: Int, itemsPerPage: Int): Store<String, Articles> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadKeywordArticles(site, pageNum, itemsPerPage, path)
            }
        ).build()
    }

    /**
     * Same pattern for author listings: the key is the only value that changes between requests.
     */
    override fun getAuthorArticlesStore(site: String, pageNum: Int, itemsPerPage: Int): Store<String, Articles> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadAuthorArticles(site, pageNum, itemsPerPage, path)
            }
        ).build()
    }

    // LOCAL DATA
    override suspend fun saveArticle(article: Article) =
        if ((articleDao.getArticleCountByUuid(article.uuid).first()) > 0)
            /**
             * Reads the current count once with first(); when an article with this uuid already
             * exists it returns 0L without writing, otherwise it returns the result of insert,
             * which uses the uuid as its key.
             */
            0L else articleDao.insert(article.uuid, article, database = dataBase)

    /**
     * Removes the local row by uuid through the DAO only; stores that have this article in memory
     * are not told about the deletion.
     */
    override suspend fun deleteArticle(uuid: String) {
        articleDao.delete(uuid)
    }

    /**
     * sortColumn is passed through unchanged. Paging values are fixed per Store
     * instance, as in the other remote-only stores.
     */
    override fun advancedSearchArticle(site: String, pageNum: Int, itemsPerPage: Int, sortColumn: String, searchFilter: SearchFilter): Store<String, Articles> {
        // Builds a new remote-only Store for each search, so changing the filter or the page means
        // building a new one.
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.advancedSearchArticle(site, pageNum, itemsPerPage, path, sortColumn, searchFilter)
            }
        ).build()
    }

    /**
     * Remote-only with no paging values; the key goes straight to the remote call.
     */
    override fun getBeforeYouGoArticle(): Store<String, List<Article>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String -> articlesRemoteDataSource.getBeforeYouGoArticle(path) }
        ).build()
    }

    /**
     * Paged like the section lists, with the type value fixed for the Store.
     */
    override fun getEpisodesInfinityStore(type: String, pageNum: Int, itemsPerPage: Int): Store<String, Articles> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.loadEpisodesInfinity(type, pageNum, itemsPerPage, path)
            }
        ).build()
    }

    /**
     * The writer gets the whole Articles page and saves it through insertWear under the key, and
     * the reader turns it into ArticleAndMultimedia rows.
     */
    override fun getLatestWearArticles(pageNum: Int, itemsPerPage: Int): Store<String, List<ArticleAndMultimedia>> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.getLatestArticles(path, pageNum, itemsPerPage)
            },

            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = latestWearArticlesReader(articleDao),

                writer = { path: String, result: Articles ->
                    articleDao.insertWear(path, result, database = dataBase)
                },

                delete = latestWearArticlesDeleter(articleDao),
                deleteAll = latestWearArticlesDeleteAll(articleDao)
            )
        ).build()
    }

    /**
     * The fetcher keeps only the first item of the fetched page; first() throws when the page has
     * no items, so the fetch fails in that case instead of writing anything.
     */
    override fun getLatestWearArticle(pageNum: Int, itemsPerPage: Int): Store<String, ArticleAndMultimedia> {
        return StoreBuilder.from(
            fetcher = Fetcher.of { path: String ->
                articlesRemoteDataSource.getLatestArticles(path, pageNum, itemsPerPage).items.first()
            },

            sourceOfTruth = SourceOfTruth.ofFlow(
                reader = latestWearArticleReader(articleDao),

                // the key is not used when storing the single wear article
                writer = { _: String, result: Article ->
                    articleDao.insertWear(result, database = dataBase)
                },

                delete = latestWearArticleDeleter(articleDao),
                deleteAll = latestWearArticleDeleteAll(articleDao)
            )
        ).build()
    }

}
