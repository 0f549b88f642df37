/*
 * Room DAO for images: replacing inserts, removal by article, and LiveData reads that bring each
 * image with its dimension rows.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.lifecycle.LiveData
import androidx.room.Query
import androidx.room.Transaction
import net.renvivex.android.bo.activity.commons.data.model.ImageAndDimensions
import net.renvivex.android.bo.activity.commons.data.model.Image

@Dao
abstract class ImageDao : BaseDao<Image> {
    @Query("DELETE FROM image WHERE articleId = :articleId")
    abstract suspend fun deleteAllImagesByArticleId(articleId: Long)

    @Transaction
    @Query("SELECT * FROM image WHERE articleId = :articleId")
    abstract fun getImagesByArticleId(articleId: Long): LiveData<List<ImageAndDimensions>>

    /**
     * Same shape, filtered by body component instead of article.
     */
    @Transaction
    @Query("SELECT * FROM image WHERE articleComponentId = :articleComponentId")
    abstract fun getImagesByArticleComponentId(articleComponentId: Long): LiveData<List<ImageAndDimensions>>
}
