package net.renvivex.android.bo.activity.ui.media

import android.os.Looper
import feedserver.FeedServer
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The feed server stand-in on the port of the app's api_host, for one test. */
class FeedServerRule : ExternalResource() {
    private var server: FeedServer? = null
    override fun before() { server = FeedServer.start(18080) }
    override fun after() { server?.stop() }
}

/** Lets the main looper and the background work run until [done] holds (or ~15 s pass). */
fun runUntil(done: () -> Boolean) {
    repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        if (done()) return
        Thread.sleep(50)
    }
}
