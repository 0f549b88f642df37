/*
 * Gives the program schedule screen its data for one site by delegating to ProgramRepository.
 * Callers get either the Store itself or a ready stream of its responses.
 */
package net.renvivex.android.bo.activity.ui.program

import androidx.lifecycle.ViewModel
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.commons.data.repo.ProgramRepository

class ProgramViewModel(
        private val repository: ProgramRepository,
        private val site: String
) : ViewModel() {

    fun getProgramGridStore(code: String): Store<String, List<Program>> =
            repository.getProgramsScheduleByChannelStore(site, code)

    /**
     * StoreRequest.fresh asks Store to fetch from its source instead of serving cached data first.
     * Here code selects the store and channel is the key it is read with.
     */
    fun getProgramGrid(channel: String, code: String): Flow<StoreResponse<List<Program>>>{
        return repository.getProgramsScheduleByChannelStore(site, code)
                .stream(StoreRequest.fresh(channel))
    }
}
