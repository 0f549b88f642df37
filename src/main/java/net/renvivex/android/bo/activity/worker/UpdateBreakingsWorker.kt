package net.renvivex.android.bo.activity.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dropbox.android.external.store4.fresh
import net.renvivex.android.bo.activity.commons.MainApplication
import timber.log.Timber

/**
 * Periodic job "update_breakings": refreshes the breaking-news store for the language in the
 * input key "app_lang", so the cached list is current when the breaking screen opens.
 */
class UpdateBreakingsWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val lang = inputData.getString("app_lang") ?: return Result.failure()
        return try {
            (applicationContext as MainApplication).breakingRepository.breakingsStore.fresh(lang)
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "breaking news update failed")
            Result.retry()
        }
    }
}
