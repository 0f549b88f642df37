/*
 * Lets a ViewModelProvider build BreakingViewModel with a repository and a language; a request for
 * any other class throws IllegalArgumentException.
 */
package net.renvivex.android.bo.activity.ui.breaking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.renvivex.android.bo.activity.commons.data.repo.BreakingRepository

class BreakingViewModelFactory(private val repository: BreakingRepository, private val lang: String) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype of BreakingViewModel, such as ViewModel
        // itself.
        if (modelClass.isAssignableFrom(BreakingViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return BreakingViewModel(repository, lang) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
