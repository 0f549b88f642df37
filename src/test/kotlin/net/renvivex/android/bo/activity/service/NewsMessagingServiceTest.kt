/*
 * Builds NewsMessagingService for each push and hands it a RemoteMessage whose data are string
 * pairs. The posted result is then read from the shadow NotificationManager. The tests cover a
 * breaking push and its back stack, the sound limit for pushes within five seconds, and a
 * CleverTap push that posts nothing. In that last test, the click payload delivered to
 * IntroActivity opens the article.
 */
package net.renvivex.android.bo.activity.service

import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.breaking.BreakingNewsActivity
import net.renvivex.android.bo.activity.ui.landingpage.IntroActivity
import net.renvivex.android.bo.activity.ui.landingpage.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages as FCM hands them to the manifest's messaging service. */
@RunWith(RobolectricTestRunner::class)
class NewsMessagingServiceTest {
    private val app = TestFeed.app()
    /**
     * The shadow keeps posted notifications by id, so tests can read back notification 1.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * Each call makes a fresh service; every pair is put into the Bundle as a string extra.
     */
    private fun receive(vararg data: Pair<String, String>) =
        Robolectric.buildService(NewsMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))

    @Test
    fun aBreakingPushNotifiesAndOpensBreakingNewsAboveTheMainScreen() {
        receive("message" to "عاجل: انطلاق المحادثات", "thumbImageUrl" to "", "imageUrl" to "")

        // The push is posted as notification id 1.
        val posted = notifications.getNotification(1)
        assertEquals(app.getString(R.string.breaking_news_channel_id), posted.channelId)
        assertEquals("عاجل: انطلاق المحادثات", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The content intent starts two activities, MainActivity beneath BreakingNewsActivity, so
        // backing out of breaking news lands on the main screen.
        assertEquals(listOf(MainActivity::class.java.name, BreakingNewsActivity::class.java.name),
            shadowOf(posted.contentIntent).savedIntents.map { it.component?.className })
        // The push also sets the service's shared updateBreakingNews flag.
        assertTrue(NewsMessagingService.updateBreakingNews.value)
    }

    @Test
    fun onlyOnePushInFiveSecondsPlaysItsSound() {
        // A silent notification alerts only as a group summary, which it never is.
        receive("message" to "first")
        assertEquals(Notification.GROUP_ALERT_ALL, notifications.getNotification(1).groupAlertBehavior)
        // The second push, right after the first, replaces the same notification id 1.
        receive("message" to "second")
        assertEquals("second", notifications.getNotification(1).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(Notification.GROUP_ALERT_SUMMARY, notifications.getNotification(1).groupAlertBehavior)
    }

    @Test
    fun aCleverTapPushIsLeftToCleverTapAndItsClickOpensTheArticle() {
        // The "wzrk_pn" key marks the push as CleverTap's, so the service posts no notification 1.
        receive("wzrk_pn" to "true", "nm" to "personal", "wzrk_dl" to "https://www.renvivex.example/ar/news/politics/2024/05/20/art-001")
        assertNull(notifications.getNotification(1))

        val intro = Robolectric.buildActivity(IntroActivity::class.java).create().get()
        // The click payload's wzrk_dl link must open ArticleDetailActivity with that same link
        // passed as article_uri.
        intro.onNotificationClickedPayloadReceived(hashMapOf("wzrk_dl" to "https://www.renvivex.example/ar/news/politics/2024/05/20/art-001"))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, opened.component?.className)
        assertEquals("https://www.renvivex.example/ar/news/politics/2024/05/20/art-001", opened.getStringExtra("article_uri"))
    }
}
