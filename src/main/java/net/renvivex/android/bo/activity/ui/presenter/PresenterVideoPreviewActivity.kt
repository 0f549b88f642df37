/*
 * Lets the presenter review a recorded video, then either confirm it or retry. onCreate adds a
 * custom toolbar view, reads five URL extras, and sends the nav host to the detail fragment with
 * the main video URL. It also starts downloading the intro and outro clips, choosing mono or
 * stereo versions from the audio channel count of presenter.mp4. Confirming starts watermark
 * processing in VideoProcessingViewModel, opens the processing screen and finishes this one.
 * Retrying asks for confirmation before going back to the scripts screen.
 */
package net.renvivex.android.bo.activity.ui.presenter

import android.content.Intent
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import java.io.File
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.databinding.ActivityPresenterVideoPreviewBinding
import net.renvivex.android.bo.activity.databinding.ToolbarPresenterVideoPreviewBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import timber.log.Timber

class PresenterVideoPreviewActivity : BaseActivity() {

    private lateinit var binding: ActivityPresenterVideoPreviewBinding

    /**
     * The factory lambda runs lazily on first access. It builds the view model from the
     * application's scriptRepository and the app_lang string, so resources must already be
     * available by then.
     */
    private val scriptViewModel: ScriptViewModel by viewModels {
        ScriptViewModelFactory(
            (MainApplication.applicationContext as MainApplication).scriptRepository,
            resources.getString(R.string.app_lang)
        )
    }
    private val videoProcessingViewModel: VideoProcessingViewModel by viewModels()

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPresenterVideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        val toolbarPresenterVideoPreviewBinding =
            ToolbarPresenterVideoPreviewBinding.inflate(layoutInflater, null, false)
        binding.toolbar.addView(
            toolbarPresenterVideoPreviewBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Get the NavHostFragment from the layout
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.presenter_video_preview_nav_host_fragment) as NavHostFragment
        // Get the nav controller for that NavHostFragment and assign it to the global field navController
        navController = navHostFragment.navController

        // Each extra is null when the starting intent did not supply it.
        val videoUrl = intent?.getStringExtra("video_url")
        val introVideoUrl = intent?.getStringExtra("intro_video_url")
        val outroVideoUrl = intent?.getStringExtra("outro_video_url")
        val stereoIntroVideoUrl = intent?.getStringExtra("intro_stereo_video_url")
        val stereoOutroVideoUrl = intent?.getStringExtra("outro_stereo_video_url")


        val bundle = Bundle()
        bundle.putString("video_url", videoUrl)
        // The destination fragment receives the main video URL under the same video_url key.
        navController.navigate(R.id.videoDetailFragment, bundle)
        toolbarPresenterVideoPreviewBinding.retryButton.setOnClickListener {
            createRetryDialog()
        }

        toolbarPresenterVideoPreviewBinding.confirmButton.setOnClickListener {

            // Processing starts only when a video URL was passed, but the processing screen opens
            // either way. The output path is watermarked.mp4 in the external cache.
            if (videoUrl != null) {
                val cacheDir = File(this.externalCacheDir?.path + File.separator + "watermarked.mp4")

                videoProcessingViewModel.startVideoProcessing(videoUrl, cacheDir.path)
            }

            startActivity(
                Intent(
                    this,
                    PresenterVideoProcessingActivity::class.java
                )
            )
            finish()
        }

        // Pick mono or stereo intro/outro depending on the recorded video's audio channels
        val videoBase = File(
            this.externalCacheDir,
            "presenter.mp4"
        )
        val numberOfChannels = getNumberOfAudioChannels(videoBase.path)
        Timber.d("number of audio channels: $numberOfChannels")
        // Only exactly one channel selects the mono clips. Zero (no audio track) or two or more
        // channels select the stereo URLs. Either choice is saved as intro.mp4 and outro.mp4.
        if (numberOfChannels == 1) {
            // A missing URL is passed on as an empty string.
            scriptViewModel.downloadFile(introVideoUrl?:"", "intro.mp4")
            scriptViewModel.downloadFile(outroVideoUrl?:"", "outro.mp4")
        } else {
            scriptViewModel.downloadFile(stereoIntroVideoUrl?:"", "intro.mp4")
            scriptViewModel.downloadFile(stereoOutroVideoUrl?:"", "outro.mp4")
        }



    }

    /**
     * Only the positive button leaves the screen. Cancel just dismisses the dialog.
     */
    private fun createRetryDialog() {
        val alertBuilder = AlertDialog.Builder(this)
        alertBuilder.setPositiveButton(R.string.alert_yes) { _, _ ->
            startActivity(
                Intent(
                    this,
                    PresenterScriptsActivity::class.java
                )
            )
            finish()
        }
        alertBuilder.setNegativeButton(R.string.alert_cancel) { _, _ -> }
        alertBuilder.setMessage(R.string.dialog_retry_message)
        alertBuilder.setTitle(R.string.dialog_retry_title)
        val alert = alertBuilder.create()
        alert.show()
    }

    /**
     * Reads the channel count from the format of the first audio track, or 0 when there is none.
     */
    private fun getNumberOfAudioChannels(videoPath: String): Int {
        val retriever = MediaExtractor()
        try {
            // An IOException from an unreadable path propagates to the caller. The finally block
            // still releases the extractor.
            retriever.setDataSource(videoPath)
            for (i in 0 until retriever.trackCount) {
                val format = retriever.getTrackFormat(i)
                // The first track whose MIME starts with audio/ and that carries a channel count
                // wins. For example, tracks [video/avc, audio/mp4a-latm with 2 channels] give 2.
                if (format.getString(MediaFormat.KEY_MIME)?.startsWith("audio/") == true &&
                    format.containsKey(MediaFormat.KEY_CHANNEL_COUNT)) {
                    return format.getInteger(MediaFormat.KEY_CHANNEL_COUNT)
                }
            }
            return 0
        } finally {
            retriever.release()
        }
    }
}
