/*
 * Holds the state shared by the script pages as pairs of private MutableLiveData and public
 * read-only LiveData, and opens a store stream of scripts for one language key. It can also
 * enqueue a file download through WorkManager. The setters use value, so they must be called on
 * the main thread. Only index and expand-button visibility get initial values; the other states
 * notify no observer until first set.
 */
package net.renvivex.android.bo.activity.ui.presenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.flow.Flow
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Script
import net.renvivex.android.bo.activity.commons.data.repo.ScriptRepository
import net.renvivex.android.bo.activity.worker.DownloadFileWorker

class ScriptViewModel constructor(private val repository: ScriptRepository, private val  lang: String) : ViewModel() {
    /**
     * Uses the application context, so the model holds no reference to an activity.
     */
    private val workManager: WorkManager = WorkManager.getInstance(MainApplication.applicationContext)

    private val _index = MutableLiveData<Int>()
    val index: LiveData<Int> = _index

    private val _scriptVisibilityState = MutableLiveData<Boolean>()
    val scriptVisibilityState: LiveData<Boolean> = _scriptVisibilityState

    private val _expandButtonVisibilityState = MutableLiveData<Boolean>()
    val expandButtonVisibilityState: LiveData<Boolean> = _expandButtonVisibilityState

    private val _scriptExpandState = MutableLiveData<Boolean>()
    val scriptExpandState: LiveData<Boolean> = _scriptExpandState

    private val _scriptScrollState = MutableLiveData<Boolean>()
    val scriptScrollState : LiveData<Boolean> = _scriptScrollState

    /**
     * Cold flow: nothing loads until it is collected. refresh = true means a cached list is
     * emitted if one exists, and a fresh fetch for lang is still made.
     */
    val scripts: Flow<StoreResponse<List<Script>>> = repository.getScriptsStore().stream(StoreRequest.cached(lang, refresh = true))

    /**
     * Gives the pager a starting page of 0 and hides the expand button until something shows it.
     */
    init {
        _index.value = 0
        _expandButtonVisibilityState.value = false
    }

    fun setIndex(index: Int) {
        // setValue is main-thread only, and observers see the value at once.
        _index.value = index
    }

    fun updateExpandButtonVisibilityState(newState: Boolean) {
        _expandButtonVisibilityState.value = newState
    }

    fun updateScriptVisibilityState(newState: Boolean) {
        _scriptVisibilityState.value = newState
    }

    fun updateScriptExpandState(newState: Boolean) {
        _scriptExpandState.value = newState
    }

    fun updateScriptScrollState(newState: Boolean) {
        _scriptScrollState.value = newState
    }

    /**
     * Each call enqueues a new request, so calling it twice downloads twice. The shared tag makes
     * the download show its progress on the processing screen, and stopVideoProcessing cancels it
     * too. The request waits until the device has a network connection and storage is not low.
     */
    internal fun downloadFile(fileUrl: String, outputFileName: String) {

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .setRequiresStorageNotLow(true)
            .build()

        // Define the worker request
        val downloadWorkRequest = OneTimeWorkRequestBuilder<DownloadFileWorker>()
            .setInputData(createInputDataForFileDownload(fileUrl, outputFileName))
            .setConstraints(constraints)
            .addTag("presenter_process_video_tag")
            .build()

        // Enqueue the worker
        workManager.enqueue(downloadWorkRequest)
    }
}
