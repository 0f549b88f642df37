package net.renvivex.android.bo.activity.ui.commons.image

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import net.renvivex.android.bo.activity.commons.data.dao.ImageDao
import net.renvivex.android.bo.activity.commons.data.model.ImageAndDimensions

/**
 * The images of the gallery: those of an article, or those of one article body component.
 */
@HiltViewModel
class ImageViewModel @Inject constructor(private val imageDao: ImageDao) : ViewModel() {

    fun getImagesByParentId(id: Long, isArticle: Boolean): LiveData<List<ImageAndDimensions>> =
        if (isArticle) imageDao.getImagesByArticleId(id) else imageDao.getImagesByArticleComponentId(id)
}
