/*
 * Shows the progress of background work tagged "presenter_process_video_tag" as a whole
 * percentage, and opens the share screen once a running request reports 98 or more. The observer
 * is bound to the view lifecycle, so it reads binding only while the view exists. The cancel
 * button asks for confirmation, stops every request with that tag through VideoProcessingViewModel
 * and opens the scripts screen. The return button only finishes the host activity.
 */
package net.renvivex.android.bo.activity.ui.presenter

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import kotlin.math.roundToInt
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.databinding.FragmentPresenterVideoProcessingBinding

class PresenterVideoProcessingFragment : Fragment() {
    companion object {
        fun newInstance() = PresenterVideoProcessingFragment()
    }
    private var _binding: FragmentPresenterVideoProcessingBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var videoProcessingViewModel: VideoProcessingViewModel
    private var notificationManager: NotificationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, but its cancel goes through the app-wide WorkManager, so it
        // also stops requests enqueued elsewhere under the same tag.
        videoProcessingViewModel = ViewModelProvider(this)[VideoProcessingViewModel::class.java]
        notificationManager = MainApplication.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPresenterVideoProcessingBinding.inflate(inflater, container, false)
        val root= binding.root

        binding.cancelSubmissionButton.setOnClickListener {
            createCancelDialog()
        }

        binding.returnToNewsButton.setOnClickListener {
            requireActivity().finish()
        }

        val workManager = WorkManager.getInstance(MainApplication.applicationContext)
        // Must match the tag added in VideoProcessingViewModel and in
        // ScriptViewModel.downloadFile, so progress from both the processing chain and downloads
        // shows here.
        val tag = "presenter_process_video_tag"  // Tag to filter the work requests

        // LiveData stops delivering once the view lifecycle is destroyed, which happens before
        // onDestroyView clears _binding.
        workManager.getWorkInfosByTagLiveData(tag).observe(viewLifecycleOwner) { workInfoList ->
            if (!workInfoList.isNullOrEmpty()) {
                // Enqueued, blocked and finished requests are skipped; if several run at once,
                // each writes the label and the last one wins.
                workInfoList.filter { it.state == WorkInfo.State.RUNNING }.forEach { workInfo ->
                    // A request that has not reported yet leaves the last text in place too.
                    if (!workInfo.progress.keyValueMap.containsKey("Progress")) return@forEach
                    // For example, 97.4 rounds to 97 and only updates the text, while 97.5 rounds
                    // to 98 and triggers navigation below.
                    val progress = workInfo.progress.getDouble("Progress", 50.0).roundToInt()
                    binding.videoProcessingProgress.text = "$progress%"

                    if(progress >= 98) {
                        val shareVideoActivity = Intent(requireContext(), PresenterShareVideoActivity::class.java)
                        requireActivity().startActivity(shareVideoActivity)
                        requireActivity().finish()
                    }

                }
            }
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun createCancelDialog(){
        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        builder.apply {
            // Confirming cancels all tagged work before leaving, so nothing keeps reporting to a
            // closed screen.
            setPositiveButton(R.string.alert_yes){ dialog, _ ->
                videoProcessingViewModel.stopVideoProcessing()
                val scriptsActivity = Intent(requireContext(), PresenterScriptsActivity::class.java)
                requireActivity().startActivity(scriptsActivity)
                requireActivity().finish()
            }
            // No action is needed; the dialog closes itself on either button.
            setNegativeButton(R.string.alert_cancel){ dialog, _ ->
            }
            setMessage(R.string.dialog_retry_message)
            setTitle(R.string.dialog_retry_title)
        }
        val dialog = builder.create()
        dialog.show()
    }
}
