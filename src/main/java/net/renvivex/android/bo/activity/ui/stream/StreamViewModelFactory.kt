/*
 * Builds LiveStreamViewModel with the repository and language that the default factory cannot
 * supply. A request for any other class throws IllegalArgumentException.
 */
package net.renvivex.android.bo.activity.ui.stream

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import net.renvivex.android.bo.activity.commons.data.repo.StreamRepository

@Suppress("UNCHECKED_CAST")
class StreamViewModelFactory(
    private val repository: StreamRepository,
    private val lang: String
) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom is also true when a supertype of LiveStreamViewModel is requested.
            modelClass.isAssignableFrom(LiveStreamViewModel::class.java) -> {
                LiveStreamViewModel(repository, lang) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
