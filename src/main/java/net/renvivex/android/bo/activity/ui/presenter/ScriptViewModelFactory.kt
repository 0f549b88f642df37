/*
 * Builds ScriptViewModel from a repository and a string that becomes the model's lang; requesting
 * any unrelated class throws IllegalArgumentException.
 */
package net.renvivex.android.bo.activity.ui.presenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import net.renvivex.android.bo.activity.commons.data.repo.ScriptRepository

class ScriptViewModelFactory(private val scriptRepository: ScriptRepository, private val  site: String) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype such as ViewModel, and returns a
        // ScriptViewModel for it.
        if (modelClass.isAssignableFrom(ScriptViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return ScriptViewModel(scriptRepository, site) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
