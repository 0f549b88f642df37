package net.renvivex.android.bo.activity.ui.program

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.renvivex.android.bo.activity.commons.data.repo.ProgramRepository

/** Factory class for instantiating [ViewModel] instances */
class ProgramViewModelFactory(private val repository: ProgramRepository, private val lang: String) : ViewModelProvider.Factory {

    /**
     * Only ProgramViewModel or one of its supertypes is accepted; any other class throws. The lang
     * value becomes the view model's site.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(ProgramViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
        // Safe to cast because modelClass is assignable from ProgramViewModel
        @Suppress("UNCHECKED_CAST")
        return ProgramViewModel(repository, lang) as T
    }

}
