/*
 * Pages through the scripts held by ScriptViewModel and reports each selected page back to it.
 * While the activity is started, each new script list replaces the pager adapter, and errors show
 * a message. A successful camera recording into videoFile leads to startPreview, which closes this
 * screen.
 */
package net.renvivex.android.bo.activity.ui.presenter

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.dropbox.android.external.store4.StoreResponse
import java.io.File
import kotlinx.coroutines.launch
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Script
import net.renvivex.android.bo.activity.databinding.ActivityPresenterScriptsBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity
import net.renvivex.android.bo.activity.utils.showError

/**
 * The presenter's scripts, one page each; the record button films the reader with the camera app
 * into presenter.mp4 in the external cache and opens the preview with it and the feed's intro and
 * outro clips.
 */
class PresenterScriptsActivity : BaseActivity() {

    private lateinit var binding: ActivityPresenterScriptsBinding
    /**
     * The list currently in the pager; an equal emission is skipped, so the adapter is not rebuilt
     * and the current page is not reset.
     */
    private var scripts: List<Script> = emptyList()

    private val scriptViewModel: ScriptViewModel by viewModels {
        ScriptViewModelFactory(
            (MainApplication.applicationContext as MainApplication).scriptRepository,
            resources.getString(R.string.app_lang)
        )
    }

    /**
     * A getter, so the File is built again on each access; the record button and startPreview both
     * resolve to the same path.
     */
    private val videoFile: File get() = File(externalCacheDir, "presenter.mp4")

    /**
     * Registered while the activity is constructed, as the result API requires registration before
     * it starts. recorded is false when the camera app reports no saved video.
     */
    private val recordVideo = registerForActivityResult(ActivityResultContracts.CaptureVideo()) { recorded ->
        if (recorded) startPreview()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPresenterScriptsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Passes each selected page position to setIndex.
        binding.scriptsViewpager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                scriptViewModel.setIndex(position)
            }
        })

        lifecycleScope.launch {
            // Collection stops when the activity drops below STARTED and starts again on the next
            // start, so the flow is not read while the screen is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                scriptViewModel.scripts.collect { response ->
                    when (response) {
                        is StoreResponse.Data -> if (response.value != scripts) {
                            scripts = response.value
                            binding.scriptsViewpager.adapter = ScriptsPagerAdapter(scripts, this@PresenterScriptsActivity)
                        }
                        is StoreResponse.Error -> showError(response.errorMessageOrNull() ?: "")
                        else -> {}
                    }
                }
            }
        }

        binding.recordButton.setOnClickListener {
            // getUriForFile throws unless a FileProvider with this authority covers the external
            // cache path.
            recordVideo.launch(
                FileProvider.getUriForFile(this, "net.renvivex.android.bo.activity.fileprovider", videoFile)
            )
        }
    }

    private fun startPreview() {
        // lastScripts may be null; then all four clip extras are null.
        val videos = (MainApplication.applicationContext as MainApplication).scriptRepository
            .scriptsRemoteDataSource.lastScripts
        startActivity(Intent(this, PresenterVideoPreviewActivity::class.java).apply {
            putExtra("video_url", videoFile.path)
            putExtra("intro_video_url", videos?.introVideoUrl)
            putExtra("outro_video_url", videos?.outroVideoUrl)
            putExtra("intro_stereo_video_url", videos?.introStereoVideoUrl)
            putExtra("outro_stereo_video_url", videos?.outroStereoVideoUrl)
        })
        // Finishing removes the scripts screen from the back stack, so going back from the preview
        // skips it.
        finish()
    }
}
