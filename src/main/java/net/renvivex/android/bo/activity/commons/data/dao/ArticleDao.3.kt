package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import net.renvivex.android.bo.activity.commons.data.db.AaRoomDatabase
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelatedArticles
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.commons.data.model.ArticleArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.Articles

@Dao
abstract class ArticleDao : BaseDao<Article> {

    /**
     * Room loads relations with extra queries, so the transaction keeps each article and its
     * related rows consistent with each other.
     */
    @Transaction
    @Query("select * from articles")
    protected abstract fun getArticlesAndRelations(): Flow<List<ArticleAndRelations>>

    @Query("select * from articles")
    abstract fun getArticles(): Flow<List<Article>>

    @Query("select count(*) from articles where uuid = :uuid")
    abstract fun getArticleCountByUuid(uuid: String): Flow<Int>

    protected abstract fun getArticleAndMultimediaByUuid(uuid: String): Flow<ArticleAndMultimedia>

    abstract fun getArticleAndRelatedArticlesByUuid(uuid: String): Flow<ArticleAndRelatedArticles>

    protected abstract fun getArticleAndRelationsByUrl(url: String): Flow<ArticleAndRelations>

    protected abstract fun getArticleAndRelationsByUuid(uuid: String): Flow<ArticleAndRelations>

    protected abstract fun getArticleByUuid(uuid: String): Flow<Article>

    abstract fun getArticlesByPath(path: String): Flow<List<ArticleAndMultimedia>>

    protected abstract fun getArticlesByPathLimited(path: String): Flow<List<ArticleAndMultimedia>>

    abstract fun getArticlesBySectionPath(path: String): Flow<List<Article>>

    protected abstract fun getEditorsChoiceArticles(): Flow<List<ArticleAndMultimedia>>

    protected abstract fun getLatestWearArticle(): Flow<ArticleAndMultimedia>

    abstract fun getNavArticles(): Flow<List<ArticleAndMultimedia>>

    protected abstract fun getWearArticles(): Flow<List<ArticleAndMultimedia>>

    @Transaction
    @Query("Delete from articles where article_uuid = :uuid")
    abstract suspend fun delete(uuid: String)

    @Transaction
    @Query("Delete from articles")
    abstract suspend fun deleteAll()

    abstract suspend fun deleteAllArticlesBySectionComponentId(sectionComponentId: String)

    abstract fun deleteAllBySection(path: String)

    abstract suspend fun deleteAllEditorsChoice()

    abstract suspend fun deleteAllNavArticles()

    abstract suspend fun deleteNavArticle(uuid: String)

    @Transaction
    suspend fun updateAll(articles: List<Article>) {
        // Clearing first makes the table hold exactly the given list afterwards; the transaction
        // keeps readers from seeing the empty table in between.
        deleteAll()
        insert(articles)
    }

    @Transaction
    @Query("UPDATE articles SET save_state = :isSaved WHERE uuid = :id")
    abstract suspend fun updateArticleSavedState(isSaved: Int, id: Long)

    @Transaction
    @Query("UPDATE articles SET save_state = :isSaved WHERE article_uuid = :uuid")
    abstract suspend fun updateArticleSavedState(isSaved: Int, uuid: String)

    @Insert
    suspend fun insertRelated(uuid: String, articles: List<Article>, database: AaRoomDatabase) {
        val articleArticleCrossRefDao = database.articleArticleCrossRefDao()
        articles.forEach {
            // The id returned for the row just stored becomes the cross-ref target, so each
            // related article gets one link back to the parent uuid.
            val id = insert(uuid, it, database)
            articleArticleCrossRefDao.insert(ArticleArticleCrossRef(uuid, id))
        }
    }

    @Transaction
    @Insert
    suspend fun insert(path: String, articles: List<Article>, database: AaRoomDatabase) {
        articles.forEach { insert(it.uuid, it, database) }
    }

    @Transaction
    @Insert
    suspend fun insert(path: String, articles: Articles, database: AaRoomDatabase) {
        articles.items.forEach { insert(it.uuid, it, database) }
    }

    // Inserts only the articles that are not stored yet
    @Transaction
    @Insert
    suspend fun insertWear(path: String, articles: Articles, database: AaRoomDatabase) {
        articles.items.forEach {
            // The count Flow is read once. A Flow that ends without a value counts as 0, so the
            // article is inserted. Articles already stored are skipped, not updated.
            if ((getArticleCountByUuid(it.uuid).firstOrNull()
                    ?: 0) <= 0
            ) insert(it.uuid, it, database)
        }
    }

    @Transaction
    @Insert
    suspend fun insertWear(article: Article, database: AaRoomDatabase) {
        // Same check as the list version: an article whose uuid is already stored is left as it
        // is.
        if ((getArticleCountByUuid(article.uuid).firstOrNull() ?: 0) <= 0) insert(
            article.uuid, article, database
        )
    }

    suspend fun insertUrlArticle(url: String, article: Article, database: AaRoomDatabase) {
        insert(article.uuid, article, database)
    }

    suspend fun update(id: Long, article: Article, database: AaRoomDatabase) {
        // The article's old images and components are removed before re-inserting, so the new
        // child rows replace the old ones instead of piling up next to them.
        database.imageDao().deleteAllImagesByArticleId(id)

        val articleComponentDao = database.articleComponentDao()
        articleComponentDao.deleteAllArticleComponentsByArticleId(id)

        insert(article.uuid, article, database)
    }
}
