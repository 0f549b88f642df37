/*
 * Holds the selected live channel as LiveData for observers. It also exposes the repository's
 * stream list as a Flow of StoreResponse for the activity's language.
 */
package net.renvivex.android.bo.activity.ui.stream

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse

import kotlinx.coroutines.flow.Flow

import net.renvivex.android.bo.activity.commons.data.model.Stream
import net.renvivex.android.bo.activity.commons.data.repo.StreamRepository

class LiveStreamViewModel(private val repository: StreamRepository, private val lang: String) :
    ViewModel() {

    private val channelRenviVex = "renvivex"
    private val _selectedChannel = MutableLiveData<String>()
    /**
     * A read-only view of _selectedChannel, so only setSelectedChannel can change it.
     */
    val selectedChannel: LiveData<String>
        get() {
            return _selectedChannel
        }

    init {
        // Observers get "renvivex" as the selected channel before any explicit selection.
        _selectedChannel.value = channelRenviVex
    }

    fun setSelectedChannel(channel: String) {
        // Sets value directly, so callers must be on the main thread.
        _selectedChannel.value = channel
    }

    fun getStreams(): Flow<StoreResponse<List<Stream>>> {
        // StoreRequest.fresh, keyed by lang, asks the store for newly fetched data; each call
        // builds a new Flow.
        return repository.getStreamsStore("/mob").stream(StoreRequest.fresh(lang))
    }

}
