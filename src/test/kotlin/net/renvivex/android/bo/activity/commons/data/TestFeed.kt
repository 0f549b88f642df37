package net.renvivex.android.bo.activity.commons.data

import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import androidx.work.impl.WorkManagerImpl
import feedserver.FeedServer
import net.renvivex.android.bo.activity.commons.MainApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Starts the feed server stand-in once per JVM on the port of the api_host default. The flag is a
 * system property, so it holds across Robolectric's class loaders. Each new application then gets
 * the manifest's content providers, as Android creates them when the process starts.
 */
object TestFeed {
    private const val PORT = 18080
    private var started: Application? = null

    @Synchronized
    fun app(): MainApplication {
        if (System.getProperty("test.feedserver") == null) {
            FeedServer.start(PORT)
            System.setProperty("test.feedserver", "started")
        }
        val app = RuntimeEnvironment.getApplication() as MainApplication
        if (started !== app) {
            started = app
            startProviders(app)
        }
        return app
    }

    private fun startProviders(app: Application) {
        // a new application is a new process: the last one's WorkManager goes with it, and
        // androidx.startup's provider starts this one's
        listOf("sDefaultInstance", "sDelegatedInstance").forEach {
            WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
        }
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach { info ->
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(info.name) as Class<ContentProvider>).create(info)
        }
    }
}
