/*
 * Tests the presenter video pipeline in two parts: the preview screen queues two downloads for the
 * intro and outro clips and, on confirm, queues the watermark and append workers and opens the
 * processing screen. The second test runs the download, watermark and append workers one after
 * another through runWorker, on files in the external cache. recording() makes a file readable as
 * media: it writes 16 bytes to disk and registers a video track and an audio track for that path
 * with ShadowMediaExtractor. Work is looked up by tag, and WorkManager tags every request with its
 * worker class name, which the checks rely on.
 */
package net.renvivex.android.bo.activity.ui.media

import net.renvivex.android.bo.activity.commons.data.TestFeed
import android.content.Intent
import android.media.MediaFormat
import android.view.View
import androidx.preference.PreferenceManager
import androidx.work.ListenableWorker
import androidx.work.WorkManager
import androidx.work.workDataOf
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.presenter.PresenterVideoPreviewActivity
import net.renvivex.android.bo.activity.ui.presenter.PresenterVideoProcessingActivity
import net.renvivex.android.bo.activity.worker.AppendVideosWorker
import net.renvivex.android.bo.activity.worker.BurnVideoWatermarkWorker
import net.renvivex.android.bo.activity.worker.DownloadFileWorker
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PresenterVideoPreviewActivityTest {

    /** An MP4 the (shadowed) extractor reads as one video track and one audio track of [channels]. */
    private fun recording(file: File, channels: Int) {
        // The file must exist on disk; the shadow extractor answers from the tracks registered for
        // the data source, not from these bytes.
        file.writeBytes(ByteArray(16))
        val source = DataSource.toDataSource(file.path)
        // Registers a 64x64 AVC video track and a 44.1 kHz AAC audio track with the given channel
        // count, each with 8 bytes of sample data.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 64, 64), ByteArray(8))
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, channels), ByteArray(8))
    }

    @Test
    fun thePreviewFetchesTheIntroAndOutroAndConfirmStartsTheProcessing() {
        val app = TestFeed.app()
        val video = File(app.externalCacheDir, "presenter.mp4").also { recording(it, channels = 1) }
        val intent = Intent(app, PresenterVideoPreviewActivity::class.java).putExtra("video_url", video.path)
            .putExtra("intro_video_url", "http://127.0.0.1:18080/media/clip.wav")
            .putExtra("outro_video_url", "http://127.0.0.1:18080/media/clip.wav")
        val activity = Robolectric.buildActivity(PresenterVideoPreviewActivity::class.java, intent).setup().get()
        // A lambda so every check queries WorkManager again and sees all the work enqueued so far
        // under the processing tag.
        val work = { WorkManager.getInstance(app).getWorkInfosByTag("presenter_process_video_tag").get() }

        // Creating the preview alone must enqueue exactly two downloads, one per clip URL.
        assertEquals(2, work().count { DownloadFileWorker::class.java.name in it.tags })

        activity.findViewById<View>(R.id.confirm_button).performClick()
        assertEquals(PresenterVideoProcessingActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(work().any { BurnVideoWatermarkWorker::class.java.name in it.tags })
        assertTrue(work().any { AppendVideosWorker::class.java.name in it.tags })
    }

    @Test
    fun theWorkersDownloadTheClipsThenJoinIntroRecordingAndOutro() {
        val app = TestFeed.app()
        val cache = app.externalCacheDir!!
        // Downloads the served clip into the external cache under the name given by
        // key_output_file_name.
        val (download, _) = runWorker<DownloadFileWorker>(
            workDataOf("key_file_url" to "http://127.0.0.1:18080/media/clip.wav", "key_output_file_name" to "intro.mp4"))
        assertEquals(ListenableWorker.Result.success(), download)
        // The downloaded file must equal the clip resource on the test classpath, byte for byte.
        assertArrayEquals(javaClass.classLoader!!.getResourceAsStream("media/clip.wav")!!.readBytes(), File(cache, "intro.mp4").readBytes())

        // Makes intro, outro and the recording readable as media; writeBytes overwrites the
        // downloaded intro with the 16 bytes.
        listOf("intro.mp4", "outro.mp4", "presenter.mp4").forEach { recording(File(cache, it), channels = 1) }
        // The same path input goes to both the watermark and append workers.
        val paths = workDataOf("key_file_path" to File(cache, "presenter.mp4").path, "key_output_file_path" to File(cache, "watermarked.mp4").path)
        assertEquals(ListenableWorker.Result.success(), runWorker<BurnVideoWatermarkWorker>(paths).first)
        // The watermark output also needs tracks registered before the append worker reads it.
        recording(File(cache, "watermarked.mp4"), channels = 1)
        val (append, progress) = runWorker<AppendVideosWorker>(paths)

        assertEquals(ListenableWorker.Result.success(), append)
        // The last reported progress value must be 100.0 under the Progress key.
        assertEquals(100.0, progress.last().getDouble("Progress", 0.0), 0.0)
        // The joined file is expected as output2.mp4 in the cache, and the
        // finished_video_processing flag must be set.
        assertTrue(File(cache, "output2.mp4").exists())
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("finished_video_processing", false))
    }
}
