/*
 * Lets ViewModelProvider build AuthorViewModel with the given ArticleRepository, which a
 * no-argument constructor could not supply.
 */
package net.renvivex.android.bo.activity.ui.author

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository

class AuthorViewModelFactory(private val articleRepository: ArticleRepository) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of AuthorViewModel. Any other
        // class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(AuthorViewModel::class.java)) {
            return AuthorViewModel(articleRepository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
