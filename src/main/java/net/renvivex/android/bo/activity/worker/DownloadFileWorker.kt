package net.renvivex.android.bo.activity.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber

/**
 * Downloads "key_file_url" into the external cache as "key_output_file_name" (the presenter's
 * intro.mp4 and outro.mp4, read later by AppendVideosWorker).
 */
class DownloadFileWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val fileUrl = inputData.getString("key_file_url")
        val outputFileName = inputData.getString("key_output_file_name")
        if (fileUrl.isNullOrEmpty() || outputFileName.isNullOrEmpty()) return Result.failure()
        val output = File(applicationContext.externalCacheDir, outputFileName)
        return try {
            OkHttpClient().newCall(Request.Builder().url(fileUrl).build()).execute().use { response ->
                if (!response.isSuccessful) return Result.retry()
                response.body!!.byteStream().use { input ->
                    output.outputStream().use { input.copyTo(it) }
                }
            }
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "download of %s failed", fileUrl)
            Result.retry()
        }
    }
}
