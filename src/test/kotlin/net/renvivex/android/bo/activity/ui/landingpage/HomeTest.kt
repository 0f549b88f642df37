/*
 * Drives start-up and the home flow in Robolectric against the test feed: IntroActivity,
 * MainActivity with its section tabs and snackbars, the navigation menu and the pages it opens.
 * Each test launches its activities, then pumps the main looper with idle() or polls with
 * idleUntil, because feed loads and snackbars arrive asynchronously. Expected values come from the
 * same repositories loaded with fresh(), so the assertions compare on-screen text with feed data.
 * The Material snackbar singleton is static state shared between tests, and the @Before step
 * clears it.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.dropbox.android.external.store4.fresh
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.run.ScreenDump
import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.ui.landingpage.sections.SectionActivity
import net.renvivex.android.bo.activity.ui.breaking.BreakingNewsActivity
import net.renvivex.android.bo.activity.ui.navigation.NavigationActivity
import net.renvivex.android.bo.activity.ui.presenter.PresenterOnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowNetwork
import java.time.Duration

/**
 * The start and the home feed through IntroActivity and MainActivity against the feed server, on a
 * device with Play services: without them their snackbar shows first, and the snackbars queued behind it are held
 * only weakly, so a garbage collection could drop the one a test waits for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HomeTest.PlayServicesPresent::class])
class HomeTest {
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    private val app = TestFeed.app()
    /**
     * The preferences the activities write, read back here for the first-run, analytics, theme and
     * privacy flags.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(app)

    /** Each test starts with an empty snackbar queue, as a new process would: the queue is a static singleton. */
    @Before
    fun emptySnackbarQueue() = Class.forName("com.google.android.material.snackbar.SnackbarManager")
        .getDeclaredField("snackbarManager").apply { isAccessible = true }.set(null, null)

    /**
     * Each round advances the main looper's clock by 250 ms and runs whatever falls due, then
     * sleeps 40 ms for work on other threads. The default 24 rounds cover 6 s of looper time, and
     * 40 rounds cover 10 s.
     */
    private fun idle(rounds: Int = 24) = repeat(rounds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        Thread.sleep(40)
    }

    private fun shown(view: View): List<String> {
        // Exact 1080 by 1920 px specs. A RecyclerView creates rows only within its measured
        // height, so only what fits on one screen is read.
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        view.measure(spec(1080), spec(1920))
        view.layout(0, 0, 1080, 1920)
        return ScreenDump.texts(view)
    }

    /**
     * Null when no snackbar text view is attached to the window.
     */
    private fun snackbarText(activity: Activity): String? =
        activity.window.decorView.findViewById<TextView>(R.id.snackbar_text)?.text?.toString()

    /**
     * The titles of every article in every component of a section layout, loaded fresh. The tests
     * require only one of them on screen, since a page shows only part of the list.
     */
    private fun titlesOf(layoutPath: String) = runBlocking {
        app.sectionComponentRepository.getSectionComponentsStore().fresh(layoutPath)
    }.flatMap { c -> c.articles.map { it.article.title } }

    /**
     * setup() runs the activity from create to resume, and the 24 default idle rounds let the
     * first feed load reach the views.
     */
    private fun launchMain() = Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }.get()

    @Test
    fun introPlaysToItsEndThenOpensTheMainScreen() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup()
        // 40 rounds, 10 s of looper time, give the intro time to play to its end.
        idle(40)
        // Reaching the end must start MainActivity, finish the intro, store first_run as false and
        // analytics as on, and create the breaking-news and CleverTap channels.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(intro.get().isFinishing)
        assertFalse(prefs.getBoolean("first_run", true))
        assertTrue(prefs.getBoolean("google_analytics", false))
        val channels = app.getSystemService(NotificationManager::class.java)
        assertNotNull(channels.getNotificationChannel(app.getString(R.string.breaking_news_channel_id)))
        assertNotNull(channels.getNotificationChannel(app.getString(R.string.clevertap_channel_id)))
    }

    @Test
    fun introStoppedDuringItsVideoStillOpensTheMainScreenOnceBack() {
        val intro = Robolectric.buildActivity(IntroActivity::class.java).setup()
        // Stops and restarts the intro before its video ends. MainActivity must still be started
        // once the intro is resumed.
        intro.pause().stop().restart().start().resume()
        idle(40)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun nightModeFollowsTheSystemOnFirstRunThenTheStoredFlags() {
        // Each entry maps the stored flags to the night mode that IntroActivity must set when
        // first_run is false. When system_theme is true it takes precedence over theme.
        val modes = listOf(
            mapOf("system_theme" to true, "theme" to true) to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            mapOf("system_theme" to false, "theme" to true) to AppCompatDelegate.MODE_NIGHT_YES,
            mapOf("system_theme" to false, "theme" to false) to AppCompatDelegate.MODE_NIGHT_NO
        )
        for ((flags, mode) in modes) {
            // commit() writes synchronously, so the flags are stored before the activity reads
            // them.
            prefs.edit().putBoolean("first_run", false).apply { flags.forEach { (k, v) -> putBoolean(k, v) } }.commit()
            // create() is enough because the mode is checked right after onCreate.
            Robolectric.buildActivity(IntroActivity::class.java).create()
            assertEquals(mode, AppCompatDelegate.getDefaultNightMode())
        }
    }

    @Test
    fun mainScreenShowsOneTabPerSectionAndEachTabsComponents() {
        val main = launchMain()
        val tabs = main.findViewById<TabLayout>(R.id.tab_layout)
        // The expected tab titles are the fresh sections loaded with the same arguments the test
        // feed serves, and the tabs must follow their order.
        val sections = runBlocking { app.sectionRepository.getSectionsStore("/mob", "renvivex", "vra1").fresh("ar") }
        assertEquals(sections.map { it.section.title }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // f0 is the tag the pager adapter gives the first tab's fragment.
        val home = shown(main.supportFragmentManager.findFragmentByTag("f0")!!.requireView())
        assertTrue(titlesOf("renvivex/home").any { it in home })

        // Selecting the second tab creates its fragment, tagged f1, and 40 rounds give its feed
        // load time to finish.
        tabs.getTabAt(1)!!.select()
        idle(40)
        val news = shown(main.supportFragmentManager.findFragmentByTag("f1")!!.requireView())
        assertTrue(titlesOf("renvivex/news").any { it in news })
    }

    @Test
    fun homeShowsTheColumnistListingAsWellAsTheOpinionBlock() {
        val home = launchMain().supportFragmentManager.findFragmentByTag("f0")!!.requireView()
        val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
        // A 40000 px tall layout lets the RecyclerView bind all of its rows at once, so every
        // opinion row is an attached child that can be counted.
        home.measure(spec(1080), spec(40000))
        home.layout(0, 0, 1080, 40000)
        val rows = home.findViewById<RecyclerView>(R.id.components_recyclerview)
        // Two rows carry the opinion_component id: the columnist listing and the opinion block.
        assertEquals(2, (0 until rows.childCount).count { rows.getChildAt(it).id == R.id.opinion_component })
    }

    @Test
    fun privacyNoticeShowsUntilAcceptedThenTheBreakingNewsPrompt() {
        val main = launchMain()
        // The privacy notice comes first because no acceptance is stored yet.
        assertEquals(app.getString(R.string.privacy_message), snackbarText(main))
        // The action stores accepted_privacy, and the breaking-news prompt queued behind the
        // notice is shown next.
        main.window.decorView.findViewById<View>(R.id.snackbar_action).performClick()
        idle(8)
        assertTrue(prefs.getBoolean(app.getString(R.string.accepted_privacy), false))
        assertEquals(app.getString(R.string.enable_breaking_news), snackbarText(main))

        // A second launch, with acceptance stored, shows no snackbar at all.
        assertTrue(snackbarText(launchMain()) == null)
    }

    @Test
    fun offlineStartShowsNoConnectionThenRestored() {
        // Privacy is accepted first so that its notice does not take the place of the offline
        // message.
        prefs.edit().putBoolean(app.getString(R.string.accepted_privacy), true).commit()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the main screen starts offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val main = launchMain()
        assertEquals(app.getString(R.string.error_no_connection), snackbarText(main))

        // Tells every registered callback that a network is available, as the system would.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle(8)
        assertEquals(app.getString(R.string.connection_restored), snackbarText(main))
    }

    private fun openMenu(): NavigationActivity {
        val main = launchMain()
        // the menu reads the sections the main screen stored
        idleUntil { main.findViewById<TabLayout>(R.id.tab_layout).tabCount > 0 }
        // The menu action starts NavigationActivity. Its Intent is taken from the application and
        // used to build that activity, which is then awaited until its section rows are bound.
        main.onOptionsItemSelected(RoboMenuItem(R.id.action_menu))
        return Robolectric.buildActivity(NavigationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            .also { menu -> idleUntil { (menu.findViewById<RecyclerView>(R.id.sections_recyclerview).adapter?.itemCount ?: 0) > 0 } }
    }

    /**
     * Lays out the menu so its rows exist, then returns the first row whose section_title equals
     * title. It throws if no row matches.
     */
    private fun menuRow(menu: NavigationActivity, title: String): View {
        val rows = menu.findViewById<RecyclerView>(R.id.sections_recyclerview)
        shown(menu.window.decorView)
        return (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.section_title).text == title }
    }

    /** The activity a top row's title opens from the menu. */
    private fun openFromMenu(title: String): Intent {
        // Clicks the title rather than the arrow, because the title opens the section itself.
        menuRow(openMenu(), title).findViewById<View>(R.id.section_title).performClick()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun sectionMenuOpensASubsectionPage() {
        val menu = openMenu()
        val rows = menu.findViewById<RecyclerView>(R.id.sections_recyclerview)
        // The arrow expands the row's subsections instead of opening the row.
        menuRow(menu, "أخبار").findViewById<View>(R.id.section_arrow).performClick()
        idle(4)
        shown(menu.window.decorView)
        // After another layout pass, the expanded row is the one whose subsection list is visible.
        val subRows = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<RecyclerView>(R.id.sub_sections_recyclerview) }
            .first { it.visibility == View.VISIBLE }
        // The first subsection must open the politics page, which is checked by its layout path,
        // its action bar title and its article titles.
        subRows.getChildAt(0).performClick()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(SectionActivity::class.java.name, opened.component?.className)
        assertEquals("renvivex/news/politics", opened.getStringExtra("layout_path"))
        val page = Robolectric.buildActivity(SectionActivity::class.java, opened).setup().also { idle() }.get()
        assertEquals("سياسة", page.supportActionBar?.title)
        val texts = shown(page.window.decorView)
        assertTrue(titlesOf("renvivex/news/politics").any { it in texts })
    }

    @Test
    fun sectionMenuSectionRowOpensItsSectionPage() {
        // The latest-news row must open a SectionActivity for its own layout path.
        val opened = openFromMenu("آخر الأخبار")
        assertEquals("renvivex/latest-news", opened.getStringExtra("layout_path"))
        val page = Robolectric.buildActivity(SectionActivity::class.java, opened).setup().also { idle() }.get()
        val texts = shown(page.window.decorView)
        assertTrue(titlesOf("renvivex/latest-news").any { it in texts })
    }

    @Test
    fun sectionMenuBreakingRowOpensTheBreakingList() {
        val opened = openFromMenu("عاجل")
        assertEquals(BreakingNewsActivity::class.java.name, opened.component?.className)
        val breaking = Robolectric.buildActivity(BreakingNewsActivity::class.java, opened).setup().also { idle() }.get()
        // A headline that the test feed serves in its breaking list.
        assertTrue("عاجل: انطلاق المحادثات الإقليمية في الرياض" in shown(breaking.window.decorView))
    }

    @Test
    fun sectionMenuShowsThePresenterEntryAsABannerThatOpensTheOnboarding() {
        val menu = openMenu()
        // The presenter entry must not be a row of the section list. It appears only as a separate
        // banner.
        assertTrue(ScreenDump.texts(menu.findViewById(R.id.sections_recyclerview)).none { it == "كن مذيعاً" })
        menu.findViewById<View>(R.id.presenter_banner_layout).performClick()
        assertEquals(PresenterOnboardingActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Opening the onboarding also finishes the menu.
        assertTrue(menu.isFinishing)
    }
}
