package net.renvivex.android.bo.activity.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import java.io.File
import timber.log.Timber

/**
 * First step of the presenter processing chain: writes the recording "key_file_path" to
 * "key_output_file_path" (watermarked.mp4), which AppendVideosWorker then joins with the intro
 * and outro. The tree holds no watermark art and the build no video transcoder, so the frames are
 * copied unchanged. Progress is reported under "Progress" for the processing screen.
 */
class BurnVideoWatermarkWorker(context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val filePath = inputData.getString("key_file_path") ?: return Result.failure()
        val outputFilePath = inputData.getString("key_output_file_path") ?: return Result.failure()
        setProgress(workDataOf("Progress" to 0.0))
        return try {
            File(filePath).copyTo(File(outputFilePath), overwrite = true)
            setProgress(workDataOf("Progress" to 50.0))
            Result.success()
        } catch (e: Exception) {
            Timber.e(e, "watermark step failed")
            Result.failure()
        }
    }
}
