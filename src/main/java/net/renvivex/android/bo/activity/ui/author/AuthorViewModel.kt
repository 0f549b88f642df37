/*
 * Gives the activity a Store of an author's articles for a site, page and page size by delegating
 * to ArticleRepository.
 */
package net.renvivex.android.bo.activity.ui.author

import androidx.lifecycle.ViewModel
import com.dropbox.android.external.store4.Store
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository

/**
 * Holds the repository supplied by its factory.
 */
class AuthorViewModel(private val articleRepository: ArticleRepository) : ViewModel() {
    fun getAuthorArticlesStore(
        site: String,
        pageNum: Int,
        itemsPerPage: Int
    ): Store<String, Articles> = articleRepository.getAuthorArticlesStore(site, pageNum, itemsPerPage)
}
