/*
 * Lets ViewModelProvider build a SectionViewModel with a repository and language; any other
 * requested class throws IllegalArgumentException.
 */
package net.renvivex.android.bo.activity.ui.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.renvivex.android.bo.activity.commons.data.repo.SectionRepository

class SectionViewModelFactory(
    private val repository: SectionRepository,
    private val lang: String
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check also passes when modelClass is a supertype of SectionViewModel.
        if (modelClass.isAssignableFrom(SectionViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SectionViewModel(repository, lang) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }

}
