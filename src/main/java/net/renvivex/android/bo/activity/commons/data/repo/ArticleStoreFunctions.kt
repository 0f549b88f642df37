/*
 * Each function closes over one ArticleDao and returns a lambda for a Store's SourceOfTruth:
 * readers return the DAO's distinct Flow for a key, and deleters map a key to a DAO delete.
 * Several deleters drop their key and call a DAO method that takes no key, so removing one key
 * from such a Store runs the same call as that Store's deleteAll and clears the same rows.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.dao.ArticleDao
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations

// Readers and deletes of the article Stores (see ArticleRepository). Keys are a site, a uuid or a
// url, as named.

fun editorsChoiceReader(dao: ArticleDao): (String) -> Flow<List<ArticleAndMultimedia>?> =
    { site -> dao.getDistinctEditorsChoiceArticlesBySite(site) }

fun editorsChoiceDeleter(dao: ArticleDao): suspend (String) -> Unit = { dao.deleteAllEditorsChoice() }

fun editorsChoiceDeleteAll(dao: ArticleDao): suspend () -> Unit = { dao.deleteAllEditorsChoice() }

fun articleByUuidReader(dao: ArticleDao): (String) -> Flow<Article?> = { uuid -> dao.getDistinctArticleByUuid(uuid) }

/**
 * Uses the same uuid key as articleByUuidReader, so the Store deletes by the key it reads.
 */
fun articleByUuidDeleter(dao: ArticleDao): suspend (String) -> Unit = { uuid -> dao.delete(uuid) }

/**
 * The articleByUuid and articleAndRelations Stores and both wear Stores use this full
 * ArticleDao.deleteAll, so clearing any one of them runs the same call.
 */
fun articleByUuidDeleteAll(dao: ArticleDao): suspend () -> Unit = { dao.deleteAll() }

fun navArticlesReader(dao: ArticleDao): (String) -> Flow<List<ArticleAndMultimedia>?> =
    { site -> dao.getNavDistinctArticles(site) }

fun navArticlesDeleter(dao: ArticleDao): suspend (String) -> Unit = { dao.deleteAllNavArticles() }

fun navArticlesDeleteAll(dao: ArticleDao): suspend () -> Unit = { dao.deleteAllNavArticles() }

fun articleAndRelationsByUuidReader(dao: ArticleDao): (String) -> Flow<ArticleAndRelations?> =
    { uuid -> dao.getDistinctArticleAndRelationsByUuid(uuid) }

/**
 * This is the same delete(uuid) as articleByUuidDeleter, and the two Stores differ only in what
 * their readers return.
 */
fun articleAndRelationsByUuidDeleter(dao: ArticleDao): suspend (String) -> Unit = { uuid -> dao.delete(uuid) }

fun articleAndRelationsByUuidDeleteAll(dao: ArticleDao): suspend () -> Unit = { dao.deleteAll() }

fun articleAndRelationsByUrlReader(dao: ArticleDao): (String) -> Flow<ArticleAndRelations?> =
    { url -> dao.getDistinctArticleAndRelationsByUrl(url) }

/**
 * This is the only url-keyed delete here, so the url Store removes by the same key its reader
 * looks up.
 */
fun articleAndRelationsByUrlDeleter(dao: ArticleDao): suspend (String) -> Unit = { url -> dao.deleteByUrl(url) }

fun articleAndRelationsByUrlDeleteAll(dao: ArticleDao): suspend () -> Unit = { dao.deleteAll() }

fun latestWearArticlesReader(dao: ArticleDao): (String) -> Flow<List<ArticleAndMultimedia>?> =
    { site -> dao.getDistinctWearArticles(site) }

/**
 * Drops the site and runs the full deleteAll rather than a site-scoped delete, as
 * latestWearArticleDeleter does.
 */
fun latestWearArticlesDeleter(dao: ArticleDao): suspend (String) -> Unit = { dao.deleteAll() }

fun latestWearArticlesDeleteAll(dao: ArticleDao): suspend () -> Unit = { dao.deleteAll() }

/**
 * Takes the same site key as latestWearArticlesReader but emits a single ArticleAndMultimedia.
 */
fun latestWearArticleReader(dao: ArticleDao): (String) -> Flow<ArticleAndMultimedia?> =
    { site -> dao.getDistinctLatestWearArticle(site) }

fun latestWearArticleDeleter(dao: ArticleDao): suspend (String) -> Unit = { dao.deleteAll() }

fun latestWearArticleDeleteAll(dao: ArticleDao): suspend () -> Unit = { dao.deleteAll() }
