/*
 * Checks that the trackers built by AppModules deliver events to Firebase Analytics and CleverTap,
 * and that the CleverTap opt-in and opt-out of MessagingShared decide which events CleverTap
 * queues. The interceptor registered in init collects Firebase events into firebaseEvents.
 * CleverTap events are read back by parsing its log lines in cleverTapQueued and by its per-user
 * event counts. Each test builds its own host activity or MessagingShared, then waits with
 * idleUntil because both SDKs deliver their events asynchronously.
 */
package net.renvivex.android.bo.activity.ui.commons

import android.app.NotificationManager
import android.os.Bundle
import android.os.Looper
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.ui.commons.analytics.ProvideAnalyticsTracker
import net.renvivex.android.bo.activity.ui.commons.analytics.TrackScreenViewStartEvent
import net.renvivex.android.bo.activity.ui.commons.di.AppModules
import net.renvivex.android.bo.activity.ui.commons.utils.MessagingShared
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.util.Collections

/**
 * O3: the trackers of AppModules send to the served Firebase Analytics and CleverTap SDKs. What
 * Firebase received is read through the SDK's own event interceptor (AppMeasurementSdk, which takes
 * the events its front end accepts), what CleverTap received through its user event log and the
 * event it logs when it queues one (ShadowLog).
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val app = TestFeed.app()
    /**
     * Synchronized so that the interceptor can add to it while idleUntil polls it, even when the
     * two run on different threads.
     */
    private val firebaseEvents = Collections.synchronizedList(mutableListOf<Pair<String, Bundle>>())

    init {
        // cleverTapQueued reads events only from CleverTap's log output, so the debug level is
        // raised before any event is pushed.
        CleverTapAPI.setDebugLevel(CleverTapAPI.LogLevel.VERBOSE)
        // Registered for each test instance before any tracker exists, so every Firebase event the
        // test causes lands in firebaseEvents as a (name, params) pair.
        AppMeasurementSdk.getInstance(app).setEventInterceptor { _, name, params, _ -> firebaseEvents += name to params }
    }

    /**
     * Takes every log message that ends in "Queued event: {...}", parses the JSON, keeps entries
     * whose evtName matches and returns their evtData in log order. An event that was never queued
     * gives an empty list. Example: a line ending in Queued event:
     * {"evtName":"articleViewed","evtData":{"articleId":"art-001"}} yields one object whose
     * articleId is art-001.
     */
    private fun cleverTapQueued(name: String) = ShadowLog.getLogs().mapNotNull { Regex("Queued event: (\\{.*\\})$").find(it.msg) }
        .map { JSONObject(it.groupValues[1]) }.filter { it.optString("evtName") == name }.map { it.getJSONObject("evtData") }

    @Test
    fun anArticleScreenViewGoesToFirebaseAndCleverTap() {
        // fresh loads art-001 from the feed rather than from a cache, so every expected field
        // below comes from the feed's data.
        val article = runBlocking { app.articleRepository.getArticleAndRelationsByUuidStore("ar").fresh("art-001") }.article
        val cleverTap = CleverTapAPI.getDefaultInstance(app)!!
        // Baseline count, so the last assertion checks for exactly one new articleViewed whatever
        // was logged before.
        val viewed = cleverTap.getUserEventLogCount("articleViewed")
        // setup() drives the activity to resumed, so the composition below runs in a live window.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val trackers = AppModules().getGoogleAnalyticsTracker(app)
        host.setContentView(ComposeView(host).apply {
            setContent {
                ProvideAnalyticsTracker(trackers) {
                    // The "on" Firebase parameter and the true CleverTap flag asserted below both
                    // come from readMode = true.
                    TrackScreenViewStartEvent(article.screenName, article.gaSection, null, article.gaSubSection, null, article.uuid,
                        article.title, article.publishedDate, article.type, "feed", "home", readMode = true)
                }
            }
        })
        // Runs the first composition and its effects on the main looper. Delivery by the SDKs is
        // awaited separately.
        shadowOf(Looper.getMainLooper()).idle()

        // Both sinks are awaited before any field is read, because first and single below throw on
        // an event that has not arrived yet.
        assertTrue(idleUntil { firebaseEvents.any { it.first == "screenView" } && cleverTapQueued("articleViewed").isNotEmpty() })
        val screenView = firebaseEvents.first { it.first == "screenView" }.second
        assertEquals("art-001", screenView.getString("cnt_articleID"))
        assertEquals("on", screenView.getString("readMode"))
        assertEquals(article.screenName, screenView.getString("screenName"))
        // single() also proves that CleverTap queued the screen view only once.
        val articleViewed = cleverTapQueued("articleViewed").single()
        assertEquals("art-001", articleViewed.getString("articleId"))
        assertEquals(article.title, articleViewed.getString("articleTitle"))
        assertTrue(articleViewed.getBoolean("readMode"))
        // The user event log must also count the view, one above the baseline.
        assertEquals(viewed + 1, cleverTap.getUserEventLogCount("articleViewed"))
    }

    @Test
    fun subscribingToCleverTapMakesItsChannelAndUnsubscribingOptsOut() {
        val messaging = MessagingShared(AppModules().getGoogleAnalyticsTracker(app), app)
        val cleverTap = CleverTapAPI.getDefaultInstance(app)!!
        // Subscribing must set the flag at once. The notification channel "33" is created
        // asynchronously, hence the wait below.
        messaging.subscribeToCleverTap()
        assertTrue(messaging.iSubscribeToCleverTap())
        val notifications = app.getSystemService(NotificationManager::class.java)
        assertTrue(idleUntil { notifications.getNotificationChannel("33")?.name == app.getString(R.string.personalized_notifications) })
        val viewed = cleverTap.getUserEventLogCount("sectionViewed")
        // Pushed straight to CleverTap rather than through the trackers, so only the opt-in state
        // decides whether it is recorded.
        cleverTap.pushEvent("sectionViewed", mapOf("section" to "opted-in"))
        assertTrue(idleUntil { cleverTap.getUserEventLogCount("sectionViewed") == viewed + 1 })

        messaging.unSubscribeToCleverTap()
        assertFalse(messaging.iSubscribeToCleverTap())
        cleverTap.pushEvent("sectionViewed", mapOf("section" to "opted-out"))
        // Waits for the drop message because a dropped event leaves no count to poll.
        assertTrue(idleUntil { ShadowLog.getLogs().any { it.msg.startsWith("Current user is opted out dropping event") } })
        // Only the push made while opted in may be queued. The opted-out one must not appear.
        assertEquals(listOf("opted-in"), cleverTapQueued("sectionViewed").map { it.getString("section") })
    }
}
