/*
 * Tests the video listing screen for the /videos path: three items load, the first row shows the
 * expected title with no duration label, and tapping it starts the video detail screen with the
 * clip URL and the VOD flag set. The test waits for the adapter to fill, then lays out the window
 * so the grid's row views exist before it reads them.
 */
package net.renvivex.android.bo.activity.ui.media

import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.commons.data.TestFeed
import android.content.Intent
import android.view.View
import android.widget.TextView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import net.renvivex.android.bo.activity.ui.video.VideoListingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoListingActivityTest {

    @Test
    fun listsTheSectionVideosAndATapPlaysOne() {
        val app = TestFeed.app()
        val intent = Intent(app, VideoListingActivity::class.java).putExtra("videos_path", "/videos")
        val activity = Robolectric.buildActivity(VideoListingActivity::class.java, intent).setup().get()
        val grid = activity.binding.videosRecyclerview
        // Waits for the videos to load into the grid adapter.
        idleUntil { (grid.adapter?.itemCount ?: 0) > 0 }

        assertEquals(3, grid.adapter!!.itemCount)
        // Lays out the window so the grid creates its row views.
        layOut(activity.window.decorView)
        val first = grid.getChildAt(0)
        assertEquals("فيديو: ملخص مباراة الليلة", first.findViewById<TextView>(R.id.video_title).text.toString())
        // newest first; a one-second clip is under a minute, so no duration label
        assertEquals(View.GONE, first.findViewById<View>(R.id.video_duration).visibility)

        first.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, started.component!!.className)
        // Only the end of the URL is checked, so the host the clip is served from does not matter.
        assertTrue(started.getStringExtra("video_url")!!.endsWith("media/clip.wav"))
        assertTrue(started.getBooleanExtra("is_vod", false))
    }
}
