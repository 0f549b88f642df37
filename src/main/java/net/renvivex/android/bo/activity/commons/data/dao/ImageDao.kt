package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import androidx.room.Query
import net.renvivex.android.bo.activity.commons.data.model.Image

@Dao
abstract class ImageDao : BaseDao<Image> {
    @Query("DELETE FROM image WHERE articleId = :articleId")
    abstract suspend fun deleteAllImagesByArticleId(articleId: Long)
}
