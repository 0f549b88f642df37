/*
 * Shows a bottom sheet of reading options for one article. `newInstance` stores the article uuid
 * in the arguments, and `onCreateView` reads it back for a button that opens `ReadModeActivity`.
 * It also wires a slider whose progress goes to the registered listener as a float text size.
 * `setOnTextSizeChangedListener` must run before the slider reports any change.
 */
package net.renvivex.android.bo.activity.ui.article.readmode

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.renvivex.android.bo.activity.databinding.FragmentReadModeBottomSheetBinding
import net.renvivex.android.bo.activity.utils.forceRTL
import net.renvivex.android.bo.activity.utils.typeFont

class ReadModeBottomDialogFragment : BottomSheetDialogFragment() {
    private var _binding: FragmentReadModeBottomSheetBinding? = null
    /**
     * This throws outside the window from `onCreateView` to `onDestroyView`, because `_binding` is
     * null there.
     */
    private val binding get() = _binding!!
    private lateinit var callback: OnTextSizeChangedListener

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentReadModeBottomSheetBinding.inflate(inflater, container, false)
        // Falls back to an empty uuid when the fragment was made without arguments, rather than
        // through `newInstance`.
        val articleUuid = arguments?.getString("article_uuid") ?: ""

        // Force RTL layout and set the fonts for the title and button
        binding.readModeBottomLayout.forceRTL()
        binding.readModeTitle.typeFont("font/renvivexBoutros2020-Regular.ttf")
        binding.readModeButton.typeFont("font/renvivexBoutros2020-Bold.ttf")
        binding.readModeButton.setOnClickListener {
            activity?.startActivity(Intent(context, ReadModeActivity::class.java).apply {
                putExtra("article_uuid", articleUuid)
            })
        }

        binding.textSizeSlider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Fires for programmatic changes too, since `fromUser` is not checked; a progress
                // of 12 becomes 12.0f.
                callback.onTextSizeChanged(progress.toFloat())
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {
            }

            override fun onStopTrackingTouch(p0: SeekBar?) {
            }

        })

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy while the fragment instance lives
        // on.
        _binding = null
    }

    fun setOnTextSizeChangedListener(callback: OnTextSizeChangedListener) {
        this.callback = callback
    }

    interface OnTextSizeChangedListener {
        fun onTextSizeChanged(size: Float)
    }

    companion object {
        fun newInstance(uuid: String): ReadModeBottomDialogFragment {
            val fragment = ReadModeBottomDialogFragment()
            val args = Bundle()
            args.putString("article_uuid", uuid)
            fragment.arguments = args
            return fragment
        }
    }
}
