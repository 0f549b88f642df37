/*
 * Lets ViewModelProvider build SectionComponentViewModel with its repository and layout path. The
 * default factory can only call constructors that take no arguments.
 */
package net.renvivex.android.bo.activity.ui.landingpage.sections

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.renvivex.android.bo.activity.commons.data.repo.SectionComponentRepository

class SectionComponentViewModelFactory(private val repository: SectionComponentRepository, private val layoutPath: String): ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This passes when the requested class is SectionComponentViewModel or one of its
        // supertypes.
        if (modelClass.isAssignableFrom(SectionComponentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return SectionComponentViewModel(
                repository,
                layoutPath
            ) as T
        }
        // A request for any other view model class fails at this point.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
