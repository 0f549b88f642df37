/*
 * Robolectric tests that start activities and services through intents and check the results. The
 * checks cover the laid-out view tree, recycler item counts, posted notifications, started
 * intents, web view loads and preferences. Helpers lay out and dump screen text, find lists and
 * inject a tap.
 */
package net.renvivex.android.bo.activity

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import com.sjl.foreground.Foreground
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderCallback
import com.useinsider.insider.InsiderCallbackType
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.run.ScreenDump
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.fragment.SettingsFragment
import net.renvivex.android.bo.activity.fragment.StreamingDialogFragment
import net.renvivex.android.bo.activity.provider.StreamingActionProvider
import net.renvivex.android.bo.activity.service.StreamingService
import net.renvivex.android.bo.activity.ui.video.VideoDetailFragment
import net.renvivex.android.bo.activity.ui.article.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The older Java mobile app's jobs, each started from its manifest entry against the feed server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OlderMobileAppTest {
    /**
     * The Application from TestFeed.app(), used for intents, resources and system services.
     */
    private val app = TestFeed.app()
    /**
     * The older API base, host followed by version; the comments, infographics and programs URLs
     * are built on it.
     */
    private val legacy = app.getString(R.string.api_host) + app.getString(R.string.api_version)

    /** Each test starts with an empty snackbar queue, as a new process would: the queue is a static singleton. */
    @Before
    fun emptySnackbarQueue() = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)

    /**
     * Runs layOut on the decor view before ScreenDump.texts reads it.
     */
    private fun texts(activity: android.app.Activity): List<String> {
        layOut(activity.window.decorView)
        return ScreenDump.texts(activity.window.decorView)
    }

    private fun list(activity: android.app.Activity, id: Int) = activity.findViewById<RecyclerView>(id)

    /**
     * Sends a down event, then an up event 10 ms later at the same point, in the view's own
     * coordinates.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Checks the application class and its start-up setup: Foreground, the registered splash
     * activity and the Insider notification callback that stores a deep link.
     */
    @Test
    fun startRunsTheOlderAppsStartUpWorkInTheOneApplication() {
        assertTrue(app is AaApplication)
        Foreground.get() // initialised, else it throws
        // A private field read by reflection to see which activity was registered as the splash.
        val splash = Insider::class.java.getDeclaredField("splashActivity").apply { isAccessible = true }.get(Insider.Instance)
        assertEquals(SplashScreenActivity::class.java, splash)
        val callback = Insider::class.java.getDeclaredField("callback").apply { isAccessible = true }.get(Insider.Instance) as InsiderCallback
        // A notification open whose data carries articleUrl becomes the application's Insider deep
        // link.
        callback.doAction(JSONObject("""{"data":{"articleUrl":"https://www.renvivex.example/a"}}"""), InsiderCallbackType.NOTIFICATION_OPEN)
        assertEquals("https://www.renvivex.example/a", AaApplication.getInsiderDeepLink())
        // an open without data keeps the link it had
        callback.doAction(JSONObject("{}"), InsiderCallbackType.NOTIFICATION_OPEN)
        assertEquals("https://www.renvivex.example/a", AaApplication.getInsiderDeepLink())
    }

    /**
     * The breaking list loads 5 items from the feed, hides its spinner and shows one known
     * headline among the dumped texts.
     */
    @Test
    fun theOldBreakingListShowsTheFeedsBreakingNews() {
        val intent = Intent(app, BreakingNewsActivity::class.java).putExtra(MainActivity.ARG_SECTION_CODE, "/ar/breaking-news")
        val activity = Robolectric.buildActivity(BreakingNewsActivity::class.java, intent).setup().get()
        val rows = list(activity, R.id.recycler_view_breaking)
        // idleUntil blocks until the adapter reports at least one item.
        idleUntil { (rows.adapter?.itemCount ?: 0) > 0 }

        assertEquals(5, rows.adapter!!.itemCount)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_breaking).visibility)
        val shown = texts(activity)
        // shown.toString() is the failure message, so a miss prints every dumped text.
        assertTrue(shown.toString(), "عاجل: انطلاق المحادثات الإقليمية في الرياض" in shown)
    }

    /**
     * A message whose source is Insider posts nothing. Another data message posts on channel 11
     * with its text and opens BreakingNewsActivity.
     */
    @Test
    fun aDataMessageToGcmIntentServicePostsTheOldBreakingNotification() {
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val service = Robolectric.buildService(GCMIntentService::class.java).create().get()

        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("source", "Insider"); putString("message", "x") }))
        // Only id 0 is checked, and the second message below is expected to post under that id.
        assertNull(notifications.getNotification(0))

        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("message", "عاجل: خبر") }))
        val posted = notifications.getNotification(0)
        assertEquals("11", posted.channelId)
        assertEquals(app.getString(R.string.channel_breaking_news), app.getSystemService(NotificationManager::class.java).getNotificationChannel("11").name)
        assertEquals("عاجل: خبر", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // The last intent saved in the content PendingIntent must target BreakingNewsActivity.
        assertEquals(BreakingNewsActivity::class.java.name,
            shadowOf(posted.contentIntent).savedIntents.last().component?.className)
    }

    /**
     * The comments web view's loaded page must contain the comments URL built from the API base
     * and the uuid extra.
     */
    @Test
    fun theCommentsPageLoadsTheArticlesComments() {
        val intent = Intent(app, CommentsActivity::class.java)
            .putExtra(CommentsActivity.ARG_COMMENTS_URL, "https://www.renvivex.example/a").putExtra(CommentsActivity.ARG_COMMENTS_UUID, "art-001")
        val activity = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()

        val page = shadowOf(activity.findViewById<WebView>(R.id.comments_webview)).lastLoadData.data
        assertTrue(page, "${legacy}comments?uuid=art-001" in page)
    }

    /**
     * Submitting with only a name shows the empty-email snackbar; with email and message filled
     * in, the form finishes and shows the response_contactus toast.
     */
    @Test
    fun theFeedbackFormRefusesEmptyFieldsAndPostsAFilledOne() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java, Intent(app, FeedbackActivity::class.java)).setup().get()
        fun field(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)
        // Shadow of the activity, used to fire the submit menu item.
        val submit = shadowOf(activity)

        field(R.id.field_name, "Mona")
        submit.clickMenuItem(R.id.action_submit)
        // The snackbar's text view is searched from the decor view, where it appears once the
        // snackbar is attached.
        idleUntil { activity.window.decorView.findViewById<TextView>(R.id.snackbar_text) != null }
        assertEquals(app.getString(R.string.alert_empty_email), activity.window.decorView.findViewById<TextView>(R.id.snackbar_text).text.toString())

        field(R.id.field_email, "mona@example.com")
        field(R.id.field_message, "Hello")
        submit.clickMenuItem(R.id.action_submit)
        // The assertion is on idleUntil's Boolean result, so the form has to finish within its
        // wait.
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(app.getString(R.string.response_contactus), ShadowToast.getTextOfLatestToast())
    }

    /**
     * After the infographics list loads, a known headline is shown; tapping the first row shows
     * that title in article_title.
     */
    @Test
    fun theInfographicsListOpensAnInfographic() {
        val intent = Intent(app, InfoGraphicsActivity::class.java)
            .putExtra("section_url", legacy + "articles/news/infographics").putExtra("section_name", "إنفوغرافيك")
        val activity = Robolectric.buildActivity(InfoGraphicsActivity::class.java, intent).setup().get()
        val rows = list(activity, R.id.recycler_view_infographics)
        idleUntil { (rows.adapter?.itemCount ?: 0) > 0 }
        val shown = texts(activity)
        assertTrue(shown.toString(), "إنفوغرافيك: إنتاج الطاقة المتجددة في عشر سنوات" in shown)

        val first = rows.getChildAt(0)
        // The tap lands 10 px inside the first child's top-left corner, in the list's coordinates.
        tap(rows, first.left + 10f, first.top + 10f)
        // Waits until an article_title view appears in the activity's hierarchy.
        idleUntil { activity.findViewById<TextView>(R.id.article_title) != null }
        assertEquals("إنفوغرافيك: إنتاج الطاقة المتجددة في عشر سنوات", activity.findViewById<TextView>(R.id.article_title).text.toString())
    }

    /**
     * After recreation, the container must hold exactly one child, so the list is not added twice.
     */
    @Test
    fun theInfographicsScreenKeepsOneListWhenRecreated() {
        val intent = Intent(app, InfoGraphicsActivity::class.java)
            .putExtra("section_url", legacy + "articles/news/infographics").putExtra("section_name", "إنفوغرافيك")
        // recreate builds a second instance, and get returns that recreated one.
        val screen = Robolectric.buildActivity(InfoGraphicsActivity::class.java, intent).setup().recreate().get()
        assertEquals(1, screen.findViewById<android.view.ViewGroup>(R.id.infographics_container).childCount)
    }

    /**
     * The programs list and the sections drawer both load, the title shows the section_name extra,
     * and the drawer's feedback row starts FeedbackActivity.
     */
    @Test
    fun theProgramsListShowsTheFeedsProgramsUnderTheSectionDrawer() {
        val intent = Intent(app, ProgramsActivity::class.java)
            .putExtra("section_url", legacy + "programs").putExtra("section_name", "برامج")
        val activity = Robolectric.buildActivity(ProgramsActivity::class.java, intent).setup().get()
        val programs = list(activity, R.id.recycler_view_programs)
        val sections = list(activity, R.id.recycler_view_sections)
        idleUntil { (programs.adapter?.itemCount ?: 0) > 0 && (sections.adapter?.itemCount ?: 0) > 0 }

        // Checks for more than one program rather than an exact count.
        assertTrue(programs.adapter!!.itemCount > 1)
        assertEquals("برامج", activity.findViewById<TextView>(R.id.section_name).text.toString())
        // the drawer's feedback row opens the feedback form
        layOut(activity.window.decorView)
        // Only rows attached as children are searched, which is why the layout pass above runs
        // first.
        val feedback = (0 until sections.childCount).map { sections.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.section_title)?.text == app.getString(R.string.feedback) }
        feedback.findViewById<TextView>(R.id.section_title).performClick()
        // nextStartedActivity takes the earliest started intent that has not yet been read.
        assertEquals(FeedbackActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /**
     * Each URL in ARG_WIDGETS loads into a WebView child of widgets, and the publisher banner is
     * visible.
     */
    @Test
    fun aWidgetPageLoadsTheSectionsWidgets() {
        val widget = app.getString(R.string.api_host) + "media/img/16x9.png"
        val intent = Intent(app, WebViewActivity::class.java)
            .putStringArrayListExtra(MainActivity.ARG_WIDGETS, arrayListOf(widget)).putExtra("section_name", "Widget")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()

        val widgets = activity.findViewById<android.view.ViewGroup>(R.id.widgets)
        assertEquals(widget, shadowOf(widgets.getChildAt(0) as WebView).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.publisherBanner).visibility)
    }

    /**
     * ACTION_PLAY with an audio URL must post the service's notification and put it in the
     * foreground under that same id.
     */
    @Test
    fun streamingServicePlaysTheStreamWithItsNotification() {
        val intent = Intent(app, StreamingService::class.java).setAction(StreamingService.ACTION_PLAY)
            .putExtra(StreamingService.ARG_AUDIO_URL, app.getString(R.string.api_host) + "media/clip.wav")
        // startCommand passes flags 0 and start id 1.
        val service = Robolectric.buildService(StreamingService::class.java, intent).create().startCommand(0, 1).get()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        assertTrue(idleUntil { notifications.getNotification(StreamingService.NOTIFICATION_ID) != null })
        assertEquals(StreamingService.NOTIFICATION_ID, shadowOf(service).lastForegroundNotificationId)
    }

    /**
     * The streaming action opens a chooser of 5 streams. Item 1 starts StreamingService with the
     * clip URL, and item 0 starts MediaDetailActivity, which must hold a VideoDetailFragment.
     */
    @Test
    @Config(qualifiers = "television") // the action provider's host is the TV launcher
    fun theStreamChooserSendsAudioToStreamingServiceAndVideoToThePlayer() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        StreamingActionProvider(main).onCreateActionView().findViewById<View>(R.id.streaming_icon).performClick()
        // Runs pending main-looper work so the dialog fragment is shown before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Looked up in the framework fragment manager, not the support one.
        val dialog = (main.fragmentManager.findFragmentByTag("streaming") as StreamingDialogFragment).dialog as android.app.AlertDialog
        assertTrue(idleUntil { dialog.listView.adapter.count == 5 })

        dialog.listView.performItemClick(null, 1, 1) // "رنفيفكس صوت", an audio stream
        val audio = shadowOf(app).nextStartedService
        assertEquals(StreamingService::class.java.name, audio.component?.className)
        assertEquals(app.getString(R.string.api_host) + "media/clip.wav", audio.getStringExtra(StreamingService.ARG_AUDIO_URL))

        dialog.listView.performItemClick(null, 0, 0) // a video stream
        val video = shadowOf(main).nextStartedActivity
        assertEquals(MediaDetailActivity::class.java.name, video.component?.className)
        // Builds the player from the captured intent to check which fragment it hosts.
        val player = Robolectric.buildActivity(MediaDetailActivity::class.java, video).setup().get()
        assertTrue(player.supportFragmentManager.findFragmentById(R.id.container_media) is VideoDetailFragment)
    }

    /**
     * The settings show the breaking-news preference title and a text size value of 16.
     */
    @Test
    fun theOldSettingsOfferBreakingAlertsAndTextSize() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val settings = activity.fragmentManager.findFragmentById(R.id.container_settings) as SettingsFragment
        assertEquals(app.getString(R.string.pref_title_breaking_news), settings.findPreference(SettingsFragment.KEY_PREF_ENABLE_NOTIFICATIONS).title)
        assertEquals("16", (settings.findPreference(SettingsFragment.KEY_PREF_TEXT_SIZE) as android.preference.ListPreference).value)
    }
}
