/*
 * Exposes the breaking-news list for one language and controls a background refresh job for it.
 * getBreakings streams from the repository's store, keyed by the language given at construction.
 * applyUpdateBreakings registers a periodic UpdateBreakingsWorker under the unique name
 * "update_breakings", and stopBreakingsUpdate cancels that same name, so both must use the same
 * string.
 */
package net.renvivex.android.bo.activity.ui.breaking

import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.Flow

import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Breaking
import net.renvivex.android.bo.activity.commons.data.repo.BreakingRepository
import net.renvivex.android.bo.activity.worker.UpdateBreakingsWorker

class BreakingViewModel(private val repository: BreakingRepository, private val lang: String) :
    ViewModel() {

    val breakingsStore: Store<String, List<Breaking>> get() = repository.breakingsStore

    private val workManager: WorkManager = WorkManager.getInstance(MainApplication.applicationContext)

    /**
     * cached with refresh set to true emits any cached list first and then also fetches fresh
     * data.
     */
    fun getBreakings(): Flow<StoreResponse<List<Breaking>>> =
        breakingsStore.stream(StoreRequest.cached(lang, true))

    /**
     * Uses the lang argument for the worker input, not the lang the ViewModel was built with.
     */
    internal fun applyUpdateBreakings(lang: String) {

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The job runs every 15 minutes, first after a 10 minute delay, and only while a network
        // connection is available.
        val request = PeriodicWorkRequest.Builder(
            UpdateBreakingsWorker::class.java, 15, TimeUnit.MINUTES
        )
            .setInputData(createInputDataForSectionUpdate(lang))
            .setConstraints(constraints)
            .setInitialDelay(10, TimeUnit.MINUTES)
            .build()

        // REPLACE cancels any job already queued under this name, so repeated calls leave a single
        // schedule that carries the latest language.
        workManager.enqueueUniquePeriodicWork(
            "update_breakings",
            ExistingPeriodicWorkPolicy.REPLACE,
            request
        )

    }

    internal fun stopBreakingsUpdate() {
        workManager.cancelUniqueWork("update_breakings")
    }

    /**
     * The worker reads the language from its input data under the key app_lang.
     */
    private fun createInputDataForSectionUpdate(layoutPath: String): Data {
        val builder = Data.Builder()
        builder.putString("app_lang", layoutPath)

        return builder.build()
    }

}
