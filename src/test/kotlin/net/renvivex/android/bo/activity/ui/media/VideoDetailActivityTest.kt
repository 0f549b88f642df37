/*
 * Tests that the video detail screen plays the URL given in its extras. It waits until the
 * PlayerView's player is playing or has already ended, then checks that the current media item's
 * URI is that URL and that playWhenReady is on.
 */
package net.renvivex.android.bo.activity.ui.media

import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.commons.data.TestFeed
import android.content.Intent
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VideoDetailActivityTest {

    @Test
    fun playsTheVideoOfTheExtras() {
        val app = TestFeed.app()
        val url = "http://127.0.0.1:18080/media/clip.wav"
        val intent = Intent(app, VideoDetailActivity::class.java).putExtra("video_url", url)
            .putExtra("video_title", "فيديو").putExtra("article_id", "art-023").putExtra("is_vod", true)
        val activity = Robolectric.buildActivity(VideoDetailActivity::class.java, intent).setup().get()
        // A lambda so each call reads the player attached to the view at that moment; !! fails if
        // no player is set.
        val player = { activity.findViewById<PlayerView>(R.id.player_view).player!! }
        // Ended also counts, because a short clip can finish before the condition is checked.
        idleUntil { player().isPlaying || player().playbackState == Player.STATE_ENDED }

        assertEquals(url, player().currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player().playWhenReady)
        assertTrue(player().isPlaying || player().playbackState == Player.STATE_ENDED)
    }
}
