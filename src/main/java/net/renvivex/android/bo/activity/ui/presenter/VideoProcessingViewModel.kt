/*
 * Chains a watermark worker and then an append worker, both given the same two paths and the
 * shared tag. Cancelling removes every request with that tag. Both requests wait until battery and
 * storage are not low; neither requires a network.
 */
package net.renvivex.android.bo.activity.ui.presenter

import androidx.lifecycle.ViewModel
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.worker.AppendVideosWorker
import net.renvivex.android.bo.activity.worker.BurnVideoWatermarkWorker

class VideoProcessingViewModel: ViewModel() {
    private val workManager: WorkManager = WorkManager.getInstance(MainApplication.applicationContext)

    internal fun startVideoProcessing(filePath: String, outputFilePath: String) {

        val constraints = Constraints.Builder()
            .setRequiresBatteryNotLow(true)
            .setRequiresStorageNotLow(true)
            .build()

        // Both requests get identical input data, built by separate calls to the helper below.
        val burnVideoWatermarkWorkRequest = OneTimeWorkRequestBuilder<BurnVideoWatermarkWorker>()
            .setInputData(createInputDataForVideoProcessing(filePath, outputFilePath))
            .setConstraints(constraints)
            .addTag("presenter_process_video_tag")
            .build()
        // Define a work request for appending videos
        val appendVideosWorkRequest = OneTimeWorkRequestBuilder<AppendVideosWorker>()
            .setInputData(createInputDataForVideoProcessing(filePath, outputFilePath))
            .setConstraints(constraints)
            .addTag("presenter_process_video_tag")
            .build()

        // Chain the work requests
        workManager.beginWith(burnVideoWatermarkWorkRequest)
            .then(appendVideosWorkRequest)
            .enqueue()
    }

    internal fun stopVideoProcessing() {
        // Cancels every request with this tag, including downloads enqueued by ScriptViewModel.
        workManager.cancelAllWorkByTag("presenter_process_video_tag")
    }

    /**
     * Writes the two path keys that both chained workers receive.
     */
    private fun createInputDataForVideoProcessing(filePath: String, outputFilePath: String): Data =
            Data.Builder()
        .putString("key_file_path", filePath)
        .putString("key_output_file_path", outputFilePath)
        .build()

}
