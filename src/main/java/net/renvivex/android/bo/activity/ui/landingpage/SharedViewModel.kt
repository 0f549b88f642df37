/*
 * Passes a section path from one screen to `MainFragment`, whose observer switches to the tab with
 * that path.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedViewModel : ViewModel() {

    private val _loadMoreTabPath = MutableLiveData<String>()
    val loadMoreTabPath: MutableLiveData<String>
        get() = _loadMoreTabPath

    fun setLoadMoreTabPosition(path: String) {
        _loadMoreTabPath.value = path
    }
}
