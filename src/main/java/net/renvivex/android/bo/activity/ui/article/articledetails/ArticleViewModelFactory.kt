/*
 * Lets a ViewModelProvider build ArticleViewModel with its two repositories and site, which the
 * provider's default no-argument construction cannot supply.
 */
package net.renvivex.android.bo.activity.ui.article.articledetails

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository
import net.renvivex.android.bo.activity.commons.data.repo.SavedArticleRepository

class ArticleViewModelFactory(
    private val articleRepository: ArticleRepository,
    private val savedArticleRepository: SavedArticleRepository,
    private val site: String
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of ArticleViewModel, such as ViewModel itself.
        // Any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(ArticleViewModel::class.java)) {
            return ArticleViewModel(articleRepository, savedArticleRepository, site) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
