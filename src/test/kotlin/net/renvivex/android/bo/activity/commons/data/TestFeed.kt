package net.renvivex.android.bo.activity.commons.data

import feedserver.FeedServer
import net.renvivex.android.bo.activity.commons.MainApplication
import org.robolectric.RuntimeEnvironment

/**
 * Starts the feed server stand-in once per JVM on the port of the api_host default. The flag is a
 * system property, so it holds across Robolectric's class loaders.
 */
object TestFeed {
    private const val PORT = 18080

    @Synchronized
    fun app(): MainApplication {
        if (System.getProperty("test.feedserver") == null) {
            FeedServer.start(PORT)
            System.setProperty("test.feedserver", "started")
        }
        return RuntimeEnvironment.getApplication() as MainApplication
    }
}
