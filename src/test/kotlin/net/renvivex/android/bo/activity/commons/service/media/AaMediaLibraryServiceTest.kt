/*
 * Checks the car media library in two tests. The first creates AaMediaLibraryService with
 * Robolectric and registers its binder for the service component. A MediaBrowser built from a
 * SessionToken then connects to it, browses the root, live and news folders, and plays the first
 * live stream; the player's URI is checked. The second test builds a BrowseTree directly over a
 * fixed item list to check how albums are trimmed. Every future is awaited by idling the main
 * looper until it completes.
 */
package net.renvivex.android.bo.activity.commons.service.media

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaBrowser
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.SessionToken
import com.dropbox.android.external.store4.get
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.commons.service.media.library.AbstractMediaSource
import net.renvivex.android.bo.activity.commons.service.media.library.BULLETIN_ROOT
import net.renvivex.android.bo.activity.commons.service.media.library.BrowseTree
import net.renvivex.android.bo.activity.commons.service.media.library.LIVE_ROOT
import net.renvivex.android.bo.activity.commons.service.media.library.NEWS_ROOT
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The car's media library. The car is a Media3 [MediaBrowser] of this test, connected to the service from
 * its manifest entry the way Android Auto binds it.
 */
@RunWith(RobolectricTestRunner::class)
class AaMediaLibraryServiceTest {
    private val app = TestFeed.app()

    /**
     * Tries up to 500 rounds, each idling the main looper and then sleeping 20 ms (about 10
     * seconds of sleep), then fails. Robolectric runs posted main-looper tasks only when idled, so
     * answers posted there arrive only through this loop.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        error("no answer from the media library")
    }

    /**
     * After waitFor, the future is done, so get returns at once.
     */
    private fun <T> await(future: ListenableFuture<T>): T = waitFor { future.isDone }.let { future.get() }

    /**
     * Asks for the first page of up to 100 children and keeps their titles; a null value fails the
     * test on the !!.
     */
    private fun MediaBrowser.children(parentId: String) =
        await(getChildren(parentId, 0, 100, null)).value!!.map { it.mediaMetadata.title.toString() }

    @Test
    fun aCarBrowsesTheFeedsLiveAndNewsAndPlaysALiveStream() {
        val component = ComponentName(app, AaMediaLibraryService::class.java)
        // The service is only created here; nothing binds to it yet.
        val controller = Robolectric.buildService(AaMediaLibraryService::class.java).create()
        val service = controller.get()
        // Robolectric's bindService will hand back this binder for the component, the same one
        // onBind returns for a MediaLibraryService intent.
        shadowOf(app).setComponentNameAndServiceForBindService(
            component, service.onBind(Intent(MediaLibraryService.SERVICE_INTERFACE).setComponent(component))
        )
        val car = await(MediaBrowser.Builder(app, SessionToken(app, component)).buildAsync())

        val root = await(car.getLibraryRoot(null)).value!!
        // The root must list exactly four folders, in the order live, news, bulletin, podcasts.
        assertEquals(
            listOf(R.string.live_title, R.string.news_title, R.string.bulletin_title, R.string.podcasts_title).map(app::getString),
            car.children(root.mediaId)
        )
        // The expected live folder is read from the same repository, using the "/car" argument and
        // the app_code key.
        val streams = runBlocking { app.streamRepository.getAudioStreamsStore("/car").get(app.getString(R.string.app_code)) }
        assertEquals(streams.map { it.title }, car.children(LIVE_ROOT))
        assertEquals(listOf("سياسة", "اقتصاد"), car.children(NEWS_ROOT))
        // a section's folder carries its screen name for the car's analytics
        val folders = await(car.getChildren(NEWS_ROOT, 0, 100, null)).value!!
        assertEquals(listOf("/ar/ar/latest-news/politics", "/ar/ar/latest-news/business"), folders.map { it.mediaMetadata.extras?.getString("SCREEN_NAME") })

        // Playback states are recorded from the session's own player, which the car only drives
        // remotely.
        val player = service.sessions.single().player
        val states = mutableListOf<Int>()
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) { states += playbackState }
        })
        // The item carries only the stream code; the check below shows the service resolves it to
        // that stream's URL.
        car.setMediaItem(MediaItem.Builder().setMediaId(streams[0].code).build())
        car.prepare()
        car.play()
        // Reaching buffering shows that play started loading the resolved item.
        waitFor { Player.STATE_BUFFERING in states }
        assertEquals(streams[0].url, player.currentMediaItem?.localConfiguration?.uri.toString())
        // the car disconnects and the service ends, so no session work is left for the next test
        car.release()
        // The service is destroyed and the looper idled, so work it posts runs within this test.
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun newsAlbumsKeepTheirSevenLatestItemsAndBulletinAlbumsThree() {
        // The id doubles as the title, and the genre names the root the item must fall under.
        fun item(id: String, album: String, genre: String) = MediaItem.Builder().setMediaId(id)
            .setMediaMetadata(MediaMetadata.Builder().setTitle(id).setAlbumTitle(album).setGenre(genre).build()).build()
        // Nine news items in album Politics and five bulletin items in album Morning.
        val items = (1..9).map { item("n$it", "Politics", NEWS_ROOT) } + (1..5).map { item("b$it", "Morning", BULLETIN_ROOT) }
        // The source does nothing on load and yields the fixed items in list order.
        val tree = BrowseTree(app, object : AbstractMediaSource() {
            override fun iterator() = items.iterator()
            override suspend fun load() {}
        })

        // The news root shows one folder per album, identified by the album title.
        assertEquals(listOf("Politics"), tree[NEWS_ROOT]!!.map { it.mediaId })
        // Politics keeps n3 to n9, the last seven of nine, and Morning keeps b3 to b5, the last
        // three of five.
        assertEquals((3..9).map { "n$it" }, tree["Politics"]!!.map { it.mediaId })
        assertEquals((3..5).map { "b$it" }, tree["Morning"]!!.map { it.mediaId })
    }
}
