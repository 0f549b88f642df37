package net.renvivex.android.bo.activity.ui.video

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ActivityVideoDetailBinding
import net.renvivex.android.bo.activity.ui.base.BaseActivity

class VideoDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityVideoDetailBinding

    private var isVOD: Boolean = false

    private var url: String? = ""
    private var screenName: String? = ""
    private var section: String? = ""
    private var subSection: String? = ""
    private var articleId: String? = ""
    private var articlePubDate: String? = ""
    private var articleUrl: String? = ""
    private var articleEditor: String? = ""
    private var videoTitle: String? = ""
    private var contentType: String? = ""
    private var mediaType: String? = ""

    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityVideoDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // getStringExtra returns null for a missing key, replacing the "" defaults with null.
        url = intent?.getStringExtra("video_url")
        screenName = intent?.getStringExtra("screen_name")
        section = intent?.getStringExtra("section")
        subSection = intent?.getStringExtra("sub_section")
        articleId = intent?.getStringExtra("article_id")
        articlePubDate = intent?.getStringExtra("article_pub_date")
        articleUrl = intent?.getStringExtra("article_url")
        articleEditor = intent?.getStringExtra("article_editor")
        videoTitle = intent?.getStringExtra("video_title")
        contentType = intent?.getStringExtra("content_type")
        mediaType = intent?.getStringExtra("media_type")
        // Falls back to false when the extra is missing or there is no intent.
        isVOD = intent?.getBooleanExtra("is_vod", false) ?: false

        // Keep the screen on while this activity is shown
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Marks the system UI as visible, so the first toggle() hides it.
        mVisible = true
        // The cast throws if this container does not hold a NavHostFragment.
        val host = supportFragmentManager.findFragmentById(R.id.video_nav_host_fragment) as NavHostFragment
        navController = host.navController

        // Forwards the same keys and values to videoDetailFragment; missing strings are passed on
        // as null.
        val bundle = Bundle()
        bundle.putString("video_url", url)
        bundle.putString("screen_name", screenName)
        bundle.putString("section", section)
        bundle.putString("sub_section", subSection)
        bundle.putString("article_id", articleId)
        bundle.putString("article_pub_date", articlePubDate)
        bundle.putString("article_url", articleUrl)
        bundle.putString("article_editor", articleEditor)
        bundle.putString("video_title", videoTitle)
        bundle.putString("content_type", contentType)
        bundle.putString("media_type", mediaType)
        bundle.putBoolean("is_vod", isVOD)

        if (savedInstanceState == null) {
            navController.navigate(R.id.videoDetailFragment, bundle)
        }
    }

    /**
     * The first hide runs 100 ms after this call and removes the action bar. The status and
     * navigation bars follow 300 ms later, about 400 ms in all.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Trigger the initial hide() shortly after the activity has been
        // created.
        delayedHide(100)
    }

    /**
     * Touch listener to use for in-layout UI controls to delay hiding the
     * system UI.
     */
    private val mDelayHideTouchListener = View.OnTouchListener { view, motionEvent ->
        if (AUTO_HIDE) {
            // Each touch restarts the 3000 ms countdown before hiding.
            delayedHide(AUTO_HIDE_DELAY_MILLIS)
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        false
    }

    /**
     * Whether or not the system UI is currently visible. This is set in
     * onCreate() and updated and used within hide() and show().
     */
    private var mVisible = false

    /**
     * Bound to the looper of the creating thread, which is the main thread here, so all posted
     * runnables touch views on the UI thread.
     */
    private val mHideHandler = Handler()
    private val mHidePart2Runnable = Runnable {
        // Delayed removal of status and navigation bar
        binding.videoNavHostFragment.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
    private val mShowPart2Runnable = Runnable {
        // Delayed display of UI elements
        supportActionBar?.show()
    }

    private val mHideRunnable = Runnable { hide() }

    /**
     * Schedules a call to hide() in [delayMillis] milliseconds, canceling any
     * previously scheduled calls.
     */
    private fun delayedHide(delayMillis: Int) {
        // Removing first keeps at most one pending hide, so the latest call sets the delay.
        mHideHandler.removeCallbacks(mHideRunnable)
        mHideHandler.postDelayed(mHideRunnable, delayMillis.toLong())
    }

    private fun toggle() {
        if (mVisible) {
            hide()
        } else {
            show()
        }
    }

    /**
     * The action bar goes at once; the system bars are removed UI_ANIMATION_DELAY (300) ms later.
     */
    private fun hide() {
        // Hide UI first
        supportActionBar?.hide()
        mVisible = false

        // Schedule a runnable to remove the status and navigation bar after a delay
        mHideHandler.removeCallbacks(mShowPart2Runnable)
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    private fun show() {
        // Show the system bar
        binding.videoNavHostFragment.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    // Keeps the layout flags from the hidden state, so content stays laid out
                    // full-screen when the bars come back.
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION

        mVisible = true

        // Schedule a runnable to display UI elements after a delay
        mHideHandler.removeCallbacks(mHidePart2Runnable)
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY.toLong())
    }

    companion object {
        /**
         * Whether or not the system UI should be auto-hidden after
         * [AUTO_HIDE_DELAY_MILLIS] milliseconds.
         */
        private const val AUTO_HIDE = true

        /**
         * If [AUTO_HIDE] is set, the number of milliseconds to wait after
         * user interaction before hiding the system UI.
         */
        private const val AUTO_HIDE_DELAY_MILLIS = 3000

        /**
         * Delay between UI widget updates and a change of the status and
         * navigation bar.
         */
        private const val UI_ANIMATION_DELAY = 300
    }
}
