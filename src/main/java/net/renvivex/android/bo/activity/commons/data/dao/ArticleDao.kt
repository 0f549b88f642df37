/*
 * Reads and writes articles in a Room database. Reads come back as Flows that Room re-runs
 * whenever a queried table changes. The public getDistinct wrappers pass these through
 * distinctUntilChanged, and several raw queries stay protected behind them. The list, wear,
 * related, url and update writers all end in insert(uuid, article, database) at the bottom. That
 * method gets the other DAOs from the passed AaRoomDatabase and stores the article's section,
 * media, sources, body components and tags, keyed by the id returned from the article row insert,
 * so the article row always goes in before its children.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import net.renvivex.android.bo.activity.commons.data.db.AaRoomDatabase
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelatedArticles
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.commons.data.model.ArticleArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.data.model.LocationArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.MainSectionArticleComponentCrossRef
import net.renvivex.android.bo.activity.commons.data.model.MainSectionArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.SourceArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.Tag
import net.renvivex.android.bo.activity.commons.data.model.TagArticleCrossRef

// Article queries with their distinct-until-changed wrappers, and the inserts that store an
// article with its related rows.
@Dao
abstract class ArticleDao : BaseDao<Article> {
    /**
     * Room emits a fresh list on every write to an observed table, even when the rows read are
     * equal. distinctUntilChanged compares each emission with the previous one by equals and drops
     * repeats, so a refresh that changes nothing reaches no collector.
     */
    fun getNavDistinctArticles(site: String): Flow<List<ArticleAndMultimedia>> {
        return getNavArticles().distinctUntilChanged()
    }
    fun getDistinctArticleByUuid(uuid: String): Flow<Article?> {
        return getArticleByUuid(uuid).distinctUntilChanged()
    }

    fun getDistinctArticleAndRelationsByUrl(url: String): Flow<ArticleAndRelations?> {
        return getArticleAndRelationsByUrl(url).distinctUntilChanged()
    }

    /**
     * The default limit PATH_LIMIT applies, so at most the 10 newest articles of the path are
     * emitted, newest first.
     */
    fun getDistinctArticlesByPathLimited(path: String): Flow<List<ArticleAndMultimedia>> {
        return getArticlesByPathLimited(path).distinctUntilChanged()
    }

    fun getDistinctEditorsChoiceArticlesBySite(site: String): Flow<List<ArticleAndMultimedia>> {
        return getEditorsChoiceArticles().distinctUntilChanged()
    }
    fun getDistinctWearArticles(site: String): Flow<List<ArticleAndMultimedia>> {
        return getWearArticles().distinctUntilChanged()
    }
    /**
     * getLatestWearArticle sorts by publishedDate descending and keeps one row, so this emits only
     * the newest article.
     */
    fun getDistinctLatestWearArticle(site: String): Flow<ArticleAndMultimedia> {
        return getLatestWearArticle().distinctUntilChanged()
    }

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


    @Transaction
    @Query("select * from articles")
    protected abstract fun getArticlesAndRelations(): Flow<List<ArticleAndRelations>>

    @Query("select * from articles")
    abstract fun getArticles(): Flow<List<Article>>

    /**
     * insertWear uses this count to test whether an article with the uuid is already stored.
     */
    @Query("select count(*) from articles where uuid = :uuid")
    abstract fun getArticleCountByUuid(uuid: String): Flow<Int>

    @Transaction
    @Query("SELECT * FROM articles WHERE uuid = :uuid")
    protected abstract fun getArticleAndMultimediaByUuid(uuid: String): Flow<ArticleAndMultimedia>

    @Transaction
    @Query("SELECT * FROM articles WHERE uuid = :uuid")
    abstract fun getArticleAndRelatedArticlesByUuid(uuid: String): Flow<ArticleAndRelatedArticles>

    /**
     * A row matches when either its canonical or its short url equals the argument, so a link in
     * either form finds the article.
     */
    @Transaction
    @Query("SELECT * FROM articles WHERE canonicalUrl = :url OR shortUrl = :url")
    protected abstract fun getArticleAndRelationsByUrl(url: String): Flow<ArticleAndRelations>

    @Transaction
    @Query("SELECT * FROM articles WHERE uuid = :uuid")
    protected abstract fun getArticleAndRelationsByUuid(uuid: String): Flow<ArticleAndRelations>

    @Query("SELECT * FROM articles WHERE uuid = :uuid")
    protected abstract fun getArticleByUuid(uuid: String): Flow<Article>

    @Transaction
    @Query("SELECT * FROM articles WHERE path = :path ORDER BY publishedDate DESC")
    abstract fun getArticlesByPath(path: String): Flow<List<ArticleAndMultimedia>>

    @Transaction
    @Query("SELECT * FROM articles WHERE path = :path ORDER BY publishedDate DESC LIMIT :limit")
    protected abstract fun getArticlesByPathLimited(path: String, limit: Int = PATH_LIMIT): Flow<List<ArticleAndMultimedia>>

    @Query("SELECT * FROM articles WHERE path = :path ORDER BY publishedDate DESC")
    abstract fun getArticlesBySectionPath(path: String): Flow<List<Article>>

    /**
     * editorsChoice defaults to true. Passing false would select the articles not marked as
     * editors' choice.
     */
    @Transaction
    @Query("SELECT * FROM articles WHERE isEditorsChoice = :editorsChoice")
    protected abstract fun getEditorsChoiceArticles(editorsChoice: Boolean = true): Flow<List<ArticleAndMultimedia>>

    @Transaction
    @Query("SELECT * FROM articles ORDER BY publishedDate DESC LIMIT 1")
    protected abstract fun getLatestWearArticle(): Flow<ArticleAndMultimedia>

    @Transaction
    @Query("SELECT * FROM articles WHERE showInNavigation = :showInNavigation")
    abstract fun getNavArticles(showInNavigation: Boolean = true): Flow<List<ArticleAndMultimedia>>

    @Transaction
    @Query("SELECT * FROM articles ORDER BY publishedDate DESC")
    protected abstract fun getWearArticles(): Flow<List<ArticleAndMultimedia>>

    @Transaction
    @Query("Delete from articles where uuid = :uuid")
    abstract suspend fun delete(uuid: String)

    @Transaction
    @Query("Delete from articles")
    abstract suspend fun deleteAll()

    /**
     * This uses the same two url columns as getArticleAndRelationsByUrl, so it removes whatever
     * that lookup would find.
     */
    @Query("DELETE FROM articles WHERE canonicalUrl = :url OR shortUrl = :url")
    abstract suspend fun deleteByUrl(url: String)

    @Query("DELETE FROM articles WHERE sectionComponentId = :sectionComponentId")
    abstract suspend fun deleteAllArticlesBySectionComponentId(sectionComponentId: String)

    /**
     * This method is not suspend, so it blocks the caller. Room rejects it on the main thread
     * unless the database allows main-thread queries.
     */
    @Query("DELETE FROM articles WHERE path = :path")
    abstract fun deleteAllBySection(path: String)

    @Query("DELETE FROM articles WHERE isEditorsChoice = :editorsChoice")
    abstract suspend fun deleteAllEditorsChoice(editorsChoice: Boolean = true)

    @Query("DELETE FROM articles WHERE showInNavigation = :showInNavigation")
    abstract suspend fun deleteAllNavArticles(showInNavigation: Boolean = true)

    @Query("DELETE FROM articles WHERE uuid = :uuid AND showInNavigation = :showInNavigation")
    abstract suspend fun deleteNavArticle(uuid: String, showInNavigation: Boolean = true)

    @Transaction
    open suspend fun updateAll(articles: List<Article>) {
        // Deleting and inserting inside one transaction means observers never see the empty table
        // in between. If the insert fails, the rollback keeps the old rows.
        deleteAll()
        insert(articles)
    }

    /**
     * save_state is stored as an Int. This overload targets the row id, and the next one targets
     * the uuid.
     */
    @Transaction
    @Query("UPDATE articles SET save_state = :isSaved WHERE id = :id")
    abstract suspend fun updateArticleSavedState(isSaved: Int, id: Long)

    @Transaction
    @Query("UPDATE articles SET save_state = :isSaved WHERE uuid = :uuid")
    abstract suspend fun updateArticleSavedState(isSaved: Int, uuid: String)

    /**
     * Each article is stored with the parent uuid as fallback, so its sources without a uuid take
     * the parent's. The cross-ref then links the parent uuid to the new article id.
     */
    open suspend fun insertRelated(uuid: String, articles: List<Article>, database: AaRoomDatabase) {
        val articleArticleCrossRefDao = database.articleArticleCrossRefDao()
        articles.forEach {
            val id = insert(uuid, it, database)
            articleArticleCrossRefDao.insert(ArticleArticleCrossRef(uuid, id))
        }
    }

    @Transaction
    open suspend fun insert(path: String, articles: List<Article>, database: AaRoomDatabase) {
        // Each article gets its own uuid as the source fallback.
        articles.forEach { insert(it.uuid, it, database) }
    }

    @Transaction
    open suspend fun insert(path: String, articles: Articles, database: AaRoomDatabase) {
        articles.items.forEach { insert(it.uuid, it, database) }
    }

    // Inserts only the articles that are not stored yet
    @Transaction
    open suspend fun insertWear(path: String, articles: Articles, database: AaRoomDatabase) {
        articles.items.forEach {
            // firstOrNull takes the count query's first emission and stops collecting, and a null
            // counts as 0. For example, a count of 1 skips the article and leaves its stored copy
            // and related rows untouched.
            if ((getArticleCountByUuid(it.uuid).firstOrNull()
                    ?: 0) <= 0
            ) insert(it.uuid, it, database)
        }
    }

    @Transaction
    open suspend fun insertWear(article: Article, database: AaRoomDatabase) {
        // The same presence check applies to a single article.
        if ((getArticleCountByUuid(article.uuid).firstOrNull() ?: 0) <= 0) insert(
            article.uuid, article, database
        )
    }

    suspend fun insertUrlArticle(url: String, article: Article, database: AaRoomDatabase) {
        insert(article.uuid, article, database)
    }

    @Transaction
    open suspend fun update(id: Long, article: Article, database: AaRoomDatabase) {
        // Images and body components are cleared under the passed id before re-inserting. insert
        // then clears again under the id it gets back.
        database.imageDao().deleteAllImagesByArticleId(id)

        val articleComponentDao = database.articleComponentDao()
        articleComponentDao.deleteAllArticleComponentsByArticleId(id)

        insert(article.uuid, article, database)
    }


    /**
     * Stores an article together with its related rows: main section,
     * themes, images, video, audio, locations, sources, body components and tags.
     * Sources without a uuid get [uuid]. Returns the id of the inserted article.
     */
    open suspend fun insert(uuid: String, article: Article, database: AaRoomDatabase): Long {

        val imageDao = database.imageDao()
        val mainSectionDao = database.mainSectionDao()
        val mainSectionArticleCrossRefDao = database.mainSectionArticleCrossRefDao()
        val mainSectionArticleComponentCrossRefDao = database.mainSectionArticleComponentCrossRefDao()
        val dimensionDao = database.dimensionDao()
        val videoDao = database.videoDao()
        val audioDao = database.audioDao()
        val locationDao = database.locationDao()
        val locationArticleCrossRefDao = database.locationArticleCrossRefDao()
        val sourceDao = database.sourceDao()
        val sourceArticleCrossRefDao = database.sourceArticleCrossRefDao()
        val articleComponentDao = database.articleComponentDao()
        val textListItemDao = database.textListItemDao()
        val tagDao = database.tagDao()
        val tagArticleCrossRefDao = database.tagArticleCrossRefDao()
        val themeDao = database.themeDao()

        // hasBody is true only when body holds at least one component. Both null and an empty list
        // give false.
        article.hasBody = !article.body.isNullOrEmpty()

        article.mainSection?.let {

            // The article takes its main section's path before its row is written, so path queries
            // such as getArticlesByPath find it under that section.
            article.path = it.path

            // Each theme is named by its slot and tied to the section path before storage. The
            // theme rows themselves are inserted after the article row.
            it.themes?.light?.name = "light"
            it.themes?.light?.mainSectionId = it.path
            it.themes?.night?.name = "night"
            it.themes?.night?.mainSectionId = it.path
            it.themes?.coverage?.name = "coverage"
            it.themes?.coverage?.mainSectionId = it.path

        }

        // This id is the foreign key set on every image, video, audio, component and cross-ref row
        // below.
        val articleId = insert(article)

        // A stored copy's images and body components are removed first, as in update(), so storing
        // the article again replaces them instead of adding a second set.
        imageDao.deleteAllImagesByArticleId(articleId)
        articleComponentDao.deleteAllArticleComponentsByArticleId(articleId)

        article.mainSection?.let {

            mainSectionDao.insert(it)

            it.themes?.let {
                themeDao.insert(it.light)
                themeDao.insert(it.night)
                themeDao.insert(it.coverage)
            }

            // The cross-ref links the section by its path to this article id.
            mainSectionArticleCrossRefDao.insert(MainSectionArticleCrossRef(it.path, articleId))

        }

        article.images?.forEach {

            // Each image's articleId is set first. The id returned by its insert is then written
            // into each of its dimensions, so image id 7 gives every imageUrls entry imageId 7.
            it.articleId = articleId

            val id = imageDao.insert(it)

            it.imageUrls?.let { imageUrls ->
                imageUrls.forEach { dimension ->
                    dimension.imageId = id
                }
                dimensionDao.insert(imageUrls)
            }

        }

        article.video?.let {
            it.articleId = articleId
            val videoId = videoDao.insert(it)
            // A video's image is linked to the video id rather than to the article.
            it.image?.let {
                it.videoId = videoId
                imageDao.insert(it)
            }
        }

        article.audio?.let {
            // Audio without a file url, whether null or empty, is skipped entirely.
            if (!it.fileUrl.isNullOrEmpty()) {
                it.articleId = articleId
                audioDao.insert(it)
            }
        }

        // Speech audio goes through the same audioDao and the same non-empty file url check as
        // regular audio.
        article.audioSpeech?.let {
            if (!it.fileUrl.isNullOrEmpty()) {
                it.articleId = articleId
                audioDao.insert(it)
            }
        }

        article.locations?.let {
            // Locations are inserted as a list, and each cross-ref row is keyed by location name.
            locationDao.insert(it)
            it.forEach { l ->
                locationArticleCrossRefDao.insert(LocationArticleCrossRef(l.name, articleId))
            }
        }

        article.sources?.let {
            // A source with a non-empty uuid keeps it. Otherwise it takes the uuid argument, so
            // every source ends up with a uuid before its cross-ref and image are written.
            it.forEach { source ->

                if (!source.uuid.isNullOrEmpty()) {
                    sourceArticleCrossRefDao.insert(SourceArticleCrossRef(source.uuid, articleId))
                } else {
                    source.uuid = uuid
                    sourceArticleCrossRefDao.insert(SourceArticleCrossRef(uuid, articleId))
                }

                // sourceUuid is read after the fallback, so a source's image follows the uuid it
                // was given.
                source.image?.let {
                    it.sourceUuid = source.uuid
                    val imageId = imageDao.insert(it)
                    it.imageUrls?.let { imageUrls ->
                        imageUrls.forEach { dimension ->
                            dimension.imageId = imageId
                        }
                        dimensionDao.insert(imageUrls)
                    }
                }

            }
            // Sources are inserted only after the loop, so their rows carry any fallback uuids set
            // above.
            sourceDao.insert(it)
        }

        article.body?.let {
            it.forEachIndexed { index, item ->
                item.articleId = articleId
                // order keeps the body sequence: the third component gets order 2.
                item.order = index

                // The component's returned id links its section, themes, images and list items.
                val itemId = articleComponentDao.insert(item)

                item.mainSection?.let { section ->
                    section.articleComponentId = itemId
                    mainSectionDao.insert(section)

                    section.themes?.let {
                        // Component themes are named and tied to their section path the same way
                        // as the article's, then inserted.
                        it.light.name = "light"
                        it.light.mainSectionId = section.path
                        it.night.name = "night"
                        it.night.mainSectionId = section.path
                        it.coverage.name = "coverage"
                        it.coverage.mainSectionId = section.path

                        themeDao.insert(it.light)
                        themeDao.insert(it.night)
                        themeDao.insert(it.coverage)
                    }

                    mainSectionArticleComponentCrossRefDao.insert(MainSectionArticleComponentCrossRef(section.path, itemId))
                }

                // A single image is appended to the images list, so it gets the component id and
                // is stored in the same batch as the rest.
                item.image?.let {
                    it.articleComponentId = itemId
                    item.images.add(it)
                }

                item.images.forEach {
                    it.articleComponentId = itemId
                }

                imageDao.insert(item.images)

                item.list.forEachIndexed { index, listItem ->
                    listItem.articleComponentId = itemId
                    // List items keep their position through order, counted from 0 within each
                    // component.
                    listItem.order = index
                    textListItemDao.insert(listItem)
                }

            }
        }

        article.tags?.let {
            it.forEach { t ->
                tagArticleCrossRefDao.insert(TagArticleCrossRef(t, articleId))
                // Each tag string gets a cross-ref to the article and a Tag row of its own.
                tagDao.insert(Tag(t))
            }
        }

        // This is the id of the article row; callers such as insertRelated use it for their own
        // cross-refs.
        return articleId
    }

    companion object {
        // Row count of getArticlesByPathLimited.
        private const val PATH_LIMIT = 10
    }
}
