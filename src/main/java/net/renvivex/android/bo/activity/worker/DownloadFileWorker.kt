/*
 * A WorkManager job that gets the repository through a Hilt entry point. It takes the first result
 * of its download flow and streams the body into a file in the external cache. Missing input fails
 * at once; a repository error or a copy exception asks WorkManager to retry.
 */
package net.renvivex.android.bo.activity.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.io.File
import kotlinx.coroutines.flow.first
import net.renvivex.android.bo.activity.commons.data.repo.GeneralRepositoryInterface
import net.renvivex.android.bo.activity.commons.util.Result as CallResult
import timber.log.Timber

/**
 * Downloads "key_file_url" into the external cache as "key_output_file_name" (the presenter's
 * intro.mp4 and outro.mp4, read later by AppendVideosWorker), through the app's GeneralRepository.
 */
class DownloadFileWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    /** Hands the worker, which WorkManager builds, the repository of the app's Hilt graph. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface RepositoryEntryPoint {
        fun generalRepository(): GeneralRepositoryInterface
    }

    override suspend fun doWork(): Result {
        val fileUrl = inputData.getString("key_file_url")
        val outputFileName = inputData.getString("key_output_file_name")
        // A missing or empty key ends the job as failed, without a retry.
        if (fileUrl.isNullOrEmpty() || outputFileName.isNullOrEmpty()) return Result.failure()
        val output = File(applicationContext.externalCacheDir, outputFileName)
        // WorkManager builds the worker without injection, so the repository is fetched from the
        // singleton component at run time.
        val repository = EntryPointAccessors.fromApplication(applicationContext, RepositoryEntryPoint::class.java)
            .generalRepository()
        // Only the first value of the flow is used; later emissions are ignored.
        return when (val download = repository.downloadFile(fileUrl).first()) {
            is CallResult.Success -> try {
                // use closes the body and both streams, even when copyTo throws.
                download.data.use { body ->
                    body.byteStream().use { input -> output.outputStream().use { input.copyTo(it) } }
                }
                Result.success()
            } catch (e: Exception) {
                Timber.e(e, "download of %s failed", fileUrl)
                Result.retry()
            }

            is CallResult.Error -> {
                Timber.e(download.exception, "download of %s failed", fileUrl)
                Result.retry()
            }
        }
    }
}
