/*
 * Shows one script's text on a pager page, with an expand button and an automatic scroll. The
 * visibility, expand and scroll states come from a ScriptViewModel shared by the host activity and
 * all its pages. The text arrives through the arguments that newInstance writes and onCreate
 * reads. The running scroll animator is kept in animScroll, so a later call or onDestroyView can
 * cancel it.
 */
package net.renvivex.android.bo.activity.ui.presenter

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import kotlin.jvm.JvmStatic
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.model.Script
import net.renvivex.android.bo.activity.databinding.FragmentScriptDetailBinding
import net.renvivex.android.bo.activity.ui.base.BaseFragment

/**
 * Argument keys written by newInstance; only the text key is read back in this fragment.
 */
private const val ARG_SCRIPT_NUMBER = "script_number"
private const val ARG_SCRIPT_TEXT = "script_text"

class ScriptDetailFragment : BaseFragment() {
    private var scriptText: String? = ""
    /**
     * activityViewModels returns the activity's single instance, so every page shares the same
     * state; the factory runs only when that instance is first created.
     */
    private val scriptViewModel: ScriptViewModel by activityViewModels {
        ScriptViewModelFactory((MainApplication.applicationContext as MainApplication).scriptRepository, resources.getString(R.string.app_lang))
    }

    private var _binding: FragmentScriptDetailBinding? = null
    private var animScroll: ObjectAnimator? = null

    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scriptText = arguments?.getString(ARG_SCRIPT_TEXT)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScriptDetailBinding.inflate(inflater, container, false)
        val root: View = binding.root

        binding.scriptText.text = scriptText

        // This fragment hides its button here but does not observe scriptExpandState itself.
        binding.expandScriptButton.setOnClickListener {
            scriptViewModel.updateExpandButtonVisibilityState(false)
            scriptViewModel.updateScriptExpandState(true)
        }

        scriptViewModel.apply {

            expandButtonVisibilityState.observe(viewLifecycleOwner, Observer { isExpandButtonVisible ->
                if(isExpandButtonVisible)
                    binding.expandScriptButton.setVisibility(View.VISIBLE)
                else
                    binding.expandScriptButton.setVisibility(View.GONE)
            })

            // INVISIBLE rather than GONE keeps the text's layout size, so the scroll range stays
            // the same while it is hidden.
            scriptVisibilityState.observe(viewLifecycleOwner, Observer { isScriptVisible ->
                if(isScriptVisible)
                    binding.scriptText.setVisibility(View.VISIBLE)
                else
                    binding.scriptText.setVisibility(View.INVISIBLE)
            })

            // LiveData replays its last value to a new observer, so a page whose view is created
            // while the state is true starts its own scroll at once.
            scriptScrollState.observe(viewLifecycleOwner, Observer { isScrollingStart ->
                if(isScrollingStart)
                    // A fixed 60 seconds for the whole script, so speed depends on length: a 3000
                    // px range moves at 50 px per second.
                    startScriptScroll(60000L)
                else
                    stopScriptScroll()
            })
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before the binding is released, so the animator stops driving a view that is
        // being torn down.
        animScroll?.cancel()
        _binding = null
    }

    /**
     * Resets to the top, then animates scrollY from 0 to the end of the script, its height less the
     * scroll view's own, over scrollDuration milliseconds.
     */
    private fun startScriptScroll(scrollDuration: Long) {

        // The animator is given only an end value and reads its start from the current scrollY, so
        // resetting here makes every run start at 0.
        binding.scriptScrollview.scrollTo(0,0)
        // Cancelling first stops two animators from driving the same scrollY.
        animScroll?.cancel()
        // Create an ObjectAnimator for the smooth scrolling
        animScroll = ObjectAnimator.ofInt(binding.scriptScrollview, "scrollY", binding.scriptScrollview.getChildAt(0).height - binding.scriptScrollview.height).apply {
            duration = scrollDuration // Set the duration in milliseconds
        }

        // Run the animation on the main thread, which owns the view
        animScroll!!.start()
    }

    /**
     * Does nothing if no scroll was ever started; the cancelled animator stays referenced, so a
     * later stop still returns to the top.
     */
    private fun stopScriptScroll() {

        if(animScroll != null) {

            // Stop the animation
            animScroll!!.cancel()

            // Reset the scroll position
            binding.scriptScrollview.scrollTo(0, 0) // Scroll back to the top
        }
    }

    companion object {

        /**
         * scripts[position] throws if position is out of range; the stored number is 1-based, so
         * position 0 becomes 1.
         */
        @JvmStatic
        fun newInstance(position: Int, scripts: List<Script>) =
            ScriptDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_SCRIPT_NUMBER, position + 1)
                    putString(ARG_SCRIPT_TEXT, scripts[position].script)
                }
            }
    }
}
