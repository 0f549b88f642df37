package net.renvivex.android.bo.activity.worker

import androidx.work.ListenableWorker
import androidx.work.workDataOf
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.ui.media.runWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** The presenter's download runs through GeneralRepository (PresenterVideoPreviewActivityTest fetches a clip). */
@RunWith(RobolectricTestRunner::class)
class DownloadFileWorkerTest {

    @Test
    fun aFileTheServerDoesNotHaveIsRetriedAndNothingIsWritten() {
        val app = TestFeed.app()
        val (result, _) = runWorker<DownloadFileWorker>(
            workDataOf("key_file_url" to "http://127.0.0.1:18080/media/missing.mp4", "key_output_file_name" to "outro.mp4"))
        assertEquals(ListenableWorker.Result.retry(), result)
        // The output name passed as key_output_file_name is looked up in the app's external cache
        // directory, so a failed download must leave no file there.
        assertFalse(File(app.externalCacheDir, "outro.mp4").exists())
    }
}
