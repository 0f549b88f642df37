/*
 * Lets ViewModelProvider build a SearchViewModel around the given ArticleRepository.
 */
package net.renvivex.android.bo.activity.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository

class SearchViewModelFactory(private val articleRepository: ArticleRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes such as ViewModel itself; any other class
        // throws below.
        if (modelClass.isAssignableFrom(SearchViewModel::class.java)) {
            return SearchViewModel(articleRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
