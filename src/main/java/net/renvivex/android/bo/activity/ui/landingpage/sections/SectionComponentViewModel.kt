/*
 * Provides the section components for one layout path, read from a Store that the repository hands
 * out. sectionComponents asks the Store for that key, first emitting any cached value and then
 * fetching fresh data because refresh is true. The results come as StoreResponse values such as
 * Loading, Data or Error. The Flow is cold, so nothing is requested until it is collected.
 */
package net.renvivex.android.bo.activity.ui.landingpage.sections

import androidx.lifecycle.ViewModel

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse

import kotlinx.coroutines.flow.Flow

import net.renvivex.android.bo.activity.commons.data.model.SectionComponentAndRelations
import net.renvivex.android.bo.activity.commons.data.repo.SectionComponentRepository

class SectionComponentViewModel(
    private val repository: SectionComponentRepository,
    private val layoutPath: String
) : ViewModel() {

    val sectionComponentsStore: Store<String, List<SectionComponentAndRelations>> =
        repository.getSectionComponentsStore()

    val sectionComponents: Flow<StoreResponse<List<SectionComponentAndRelations>>> =
        repository.getSectionComponentsStore().stream(
            StoreRequest.cached(
                key = layoutPath,
                refresh = true
            )
        )

}
