/*
 * Exposes section data from SectionRepository as Store4 streams keyed by the language passed in.
 * The full section list is streamed from the cache with a refresh, while the menu sections are
 * streamed from the cache only. A plain list can also be stored and read back through setSections
 * and getSectionsAndSubs.
 */
package net.renvivex.android.bo.activity.ui.navigation

import androidx.lifecycle.ViewModel
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.commons.data.repo.SectionRepository

class SectionViewModel(private val repository: SectionRepository, private val lang: String) :
    ViewModel() {

    /**
     * Null until setSections is called.
     */
    private var _sections: List<SectionAndSubSections>? = null

    val sectionsStore: Store<String, List<SectionAndSubSections>> =
        repository.getSectionsStore("/mob", "renvivex", "vra1")

    /**
     * With refresh = true, Store emits any cached value and then also fetches, so collectors can
     * see more than one Data result.
     */
    val sections: Flow<StoreResponse<List<SectionAndSubSections>>> =
        repository.getSectionsStore("/mob", "renvivex", "vra1")
            .stream(StoreRequest.cached(lang, refresh = true))

    /**
     * With refresh = false, cached data is served and a fetch happens only when nothing is cached.
     */
    val menuSections: Flow<StoreResponse<List<SectionAndSubSections>>> =
        repository.getMenuSectionsStore("/mob", "renvivex", "vra1")
            .stream(StoreRequest.cached(lang, refresh = false))

    val videoSections = repository.getVideoSections()

    val videoSection = repository.getVideoSection()
    fun setSections(sections: List<SectionAndSubSections>) {
        _sections = sections
    }

    /**
     * Returns what setSections last stored, or null if it was never called.
     */
    fun getSectionsAndSubs(): List<SectionAndSubSections>? {
        return _sections
    }
}
