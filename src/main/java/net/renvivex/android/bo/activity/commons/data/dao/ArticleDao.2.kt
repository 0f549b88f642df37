package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import net.renvivex.android.bo.activity.commons.data.db.AaRoomDatabase
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.LocationArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.MainSectionArticleComponentCrossRef
import net.renvivex.android.bo.activity.commons.data.model.MainSectionArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.SourceArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.Tag
import net.renvivex.android.bo.activity.commons.data.model.TagArticleCrossRef

@Dao
abstract class ArticleDao : BaseDao<Article> {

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

        // Computed before the article row is written so the stored row carries it; a null or empty
        // body gives false.
        article.hasBody = !article.body.isNullOrEmpty()

        article.mainSection?.let {

            // The article row takes its path from the main section, so this must happen before
            // insert(article).
            article.path = it.path

            // Each theme is labelled by its slot and keyed to the section path, so one section can
            // store up to three theme rows.
            it.themes?.light?.name = "light"
            it.themes?.light?.mainSectionId = it.path
            it.themes?.night?.name = "night"
            it.themes?.night?.mainSectionId = it.path
            it.themes?.coverage?.name = "coverage"
            it.themes?.coverage?.mainSectionId = it.path

        }

        // All child rows below reference this id, so the article must be inserted first.
        val articleId = insert(article)

        article.mainSection?.let {

            mainSectionDao.insert(it)

            it.themes?.let {
                themeDao.insert(it.light)
                themeDao.insert(it.night)
                themeDao.insert(it.coverage)
            }

            mainSectionArticleCrossRefDao.insert(MainSectionArticleCrossRef(it.path, articleId))

        }

        article.images?.forEach {

            it.articleId = articleId

            // The returned id keys the dimension rows, so each image is inserted before its
            // dimensions.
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
            it.image?.let {
                it.videoId = videoId
                imageDao.insert(it)
            }
        }

        article.audio?.let {
            // Audio entries without a file url are never stored.
            if (!it.fileUrl.isNullOrEmpty()) {
                it.articleId = articleId
                audioDao.insert(it)
            }
        }

        article.audioSpeech?.let {
            if (!it.fileUrl.isNullOrEmpty()) {
                it.articleId = articleId
                audioDao.insert(it)
            }
        }

        // Cross-refs link locations by name, not by a generated id.
        article.locations?.let {
            locationDao.insert(it)
            it.forEach { l ->
                locationArticleCrossRefDao.insert(LocationArticleCrossRef(l.name, articleId))
            }
        }

        article.sources?.let {
            it.forEach { source ->

                if (!source.uuid.isNullOrEmpty()) {
                    sourceArticleCrossRefDao.insert(SourceArticleCrossRef(source.uuid, articleId))
                } else {
                    source.uuid = uuid
                    sourceArticleCrossRefDao.insert(SourceArticleCrossRef(uuid, articleId))
                }

                // Runs after the uuid fallback so the image points at the uuid actually stored.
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
            // Sources are written after the loop so rows carry any uuid assigned above.
            sourceDao.insert(it)
        }

        article.body?.let {
            it.forEachIndexed { index, item ->
                item.articleId = articleId
                // Keeps the body order; the third component gets order 2.
                item.order = index

                val itemId = articleComponentDao.insert(item)

                item.mainSection?.let { section ->
                    section.articleComponentId = itemId
                    mainSectionDao.insert(section)

                    // Component sections are not labelled earlier, so theme names and keys are set
                    // here before insertion.
                    section.themes?.let {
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

                // The single image joins the images list so one batch insert stores both.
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
                    // Order follows list position, starting at 0.
                    listItem.order = index
                    textListItemDao.insert(listItem)
                }

            }
        }

        article.tags?.let {
            it.forEach { t ->
                tagArticleCrossRefDao.insert(TagArticleCrossRef(t, articleId))
                // One tag row per tag name, alongside its cross-ref.
                tagDao.insert(Tag(t))
            }
        }

        return articleId
    }

}
