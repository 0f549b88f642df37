/*
 * Drives the leanback screens under Robolectric and checks them against data the test reads itself
 * from the same feed paths. Each test starts activities through start, which records their
 * controllers for teardown. It then waits with settle until adapters or views reach a state, and
 * compares what they hold with lists read through legacy. Started intents are taken from the
 * shadow application with nextStarted and, where a test follows them, handed back to start. Views
 * are located with a depth-first find over the decor view, so cards must be laid out before they
 * can be clicked.
 */
package net.renvivex.android.bo.activity.tv

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DetailsOverviewRow
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.ObjectAdapter
import androidx.leanback.widget.Row
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.gson.Gson
import net.renvivex.android.bo.activity.ArticleDetailActivity
import net.renvivex.android.bo.activity.ArticlesGridActivity
import net.renvivex.android.bo.activity.CustomActivity
import net.renvivex.android.bo.activity.DetailsActivity
import net.renvivex.android.bo.activity.MainActivity
import net.renvivex.android.bo.activity.PlaybackActivity
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.commons.model.Article
import net.renvivex.android.bo.activity.commons.model.Program
import net.renvivex.android.bo.activity.commons.model.Section
import net.renvivex.android.bo.activity.fragment.ArticleDetailFragment
import net.renvivex.android.bo.activity.fragment.ArticlesGridFragment
import net.renvivex.android.bo.activity.fragment.CustomRowsFragment
import net.renvivex.android.bo.activity.fragment.PlaybackFragment
import net.renvivex.android.bo.activity.fragment.ProgramsGridFragment
import net.renvivex.android.bo.activity.fragment.SectionsFragment
import net.renvivex.android.bo.activity.model.VideoList
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.ui.article.idleUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.net.URL

/** The TV (leanback) app on the television configuration. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvAppTest {

    /**
     * Every controller start creates, in start order; close tears them down newest first.
     */
    private val controllers = mutableListOf<ActivityController<*>>()
    /**
     * Resolved on first use and then shared by every helper within one test instance.
     */
    private val app by lazy { TestFeed.app() }

    @After
    fun close() {
        // Each teardown runs inside runCatching, so a controller that throws does not skip the
        // rest or fail a test whose assertions already passed.
        controllers.reversed().forEach { runCatching { it.pause().stop().destroy() } }
    }

    /**
     * The activity class comes from the intent's explicit component, so an intent without one
     * fails at the !!. setup() takes the activity through create, start and resume before it is
     * returned.
     */
    private fun <T : Activity> start(intent: Intent): T {
        // The cast is only as right as the caller's type argument; a mismatch fails with
        // ClassCastException where the result is used.
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        val controller = Robolectric.buildActivity(type, intent).setup()
        controllers += controller
        return controller.get()
    }

    /** The activity the manifest names as the TV launcher. */
    private fun launcher(): MainActivity {
        // Asks for MAIN activities in the leanback launcher category, limited to the app's own
        // package.
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LEANBACK_LAUNCHER).setPackage(app.packageName)
        // single() fails the test if the manifest declares no such activity or more than one.
        val entry = app.packageManager.queryIntentActivities(main, 0).single().activityInfo
        return start(Intent().setClassName(app, entry.name))
    }

    /**
     * Each call removes one intent from the shadow's queue of started activities; the !! fails if
     * nothing was started since the last call.
     */
    private fun nextStarted(): Intent = shadowOf(app).nextStartedActivity!!

    /** A legacy route of the feed server, read with the app's own models. */
    private fun <T> legacy(path: String, type: Class<T>): T {
        // The path is appended as is to the api_host and api_version strings, and the apik header
        // is set from the string resource of that name before the stream is opened.
        val connection = URL(app.getString(R.string.api_host) + app.getString(R.string.api_version) + path).openConnection()
        connection.setRequestProperty("apik", app.getString(R.string.apik))
        // getInputStream performs the request and Gson maps the JSON body onto type, which is why
        // callers ask for arrays as Array<X>::class.java.
        return Gson().fromJson(connection.getInputStream().reader(), type)
    }

    /**
     * A null adapter reads as empty; otherwise items are taken by index in adapter order.
     */
    private fun ObjectAdapter?.items(): List<Any> = if (this == null) emptyList() else (0 until size()).map { get(it) }

    /**
     * An item that is neither an Article nor a Program fails the cast to Program.
     */
    private fun titles(adapter: ObjectAdapter?) = adapter.items().map { (it as? Article)?.title ?: (it as Program).title }

    /**
     * The decor view is laid out before every check so that rows backed by a RecyclerView bind
     * their children. The false that idleUntil returns on timeout is ignored, so a test's own
     * assertion reports the failure.
     */
    private fun Activity.settle(done: () -> Boolean) {
        idleUntil { layOut(window.decorView); done() }
        // One more layout after the condition holds, so views added by the last poll are measured
        // before a test searches them.
        layOut(window.decorView)
    }

    /**
     * Pre-order depth-first search: the view itself first, then each child in index order,
     * returning the first match. A test that records its argument and returns false makes it visit
     * the whole tree, which the title collections below rely on.
     */
    private fun <T : View> View.find(type: Class<T>, test: (T) -> Boolean): T? {
        if (type.isInstance(this) && test(type.cast(this))) return type.cast(this)
        if (this is ViewGroup) (0 until childCount).forEach { i -> getChildAt(i).find(type, test)?.let { return it } }
        return null
    }

    /**
     * Waiting for a non-empty header adapter means the header rows exist before a test selects a
     * position.
     */
    private fun browse(activity: MainActivity): BrowseSupportFragment {
        val browse = activity.supportFragmentManager.findFragmentByTag("MainFragment") as BrowseSupportFragment
        activity.settle { browse.adapter?.size() ?: 0 > 0 }
        return browse
    }

    /**
     * Reads the private mPlayer field by reflection, so renaming or retyping that field breaks
     * every playback check. The two !! fail when no media item or no playback properties are set.
     */
    private fun player(fragment: Fragment): String {
        val field = PlaybackFragment::class.java.getDeclaredField("mPlayer").apply { isAccessible = true }
        val player = field.get(fragment) as SimpleExoPlayer
        return player.currentMediaItem!!.playbackProperties!!.uri.toString()
    }

    @Test
    fun launcherShowsTheHeadersAndNewsTheSectionRowsOfTheFeed() {
        val activity = launcher()
        val browse = browse(activity)

        // Header names in adapter order; position 1 is the programs header and position 3 the
        // second live stream, which later tests select by index.
        val headers = browse.adapter.items().map { (it as Row).headerItem.name }
        assertEquals(listOf(R.string.news, R.string.the_programs, R.string.live_stream, R.string.live_stream_aswaq).map { activity.getString(it) }, headers)

        // Sections with a null or empty article list are dropped, since the screen is expected to
        // show no row for them.
        val sections = legacy("sections/renvivex", Array<Section>::class.java).filter { !it.articles.isNullOrEmpty() }
        // The section rows load after the headers, so this waits until there is one row per kept
        // section.
        activity.settle { (browse.mainFragment as? SectionsFragment)?.adapter?.size() == sections.size }
        val rows = (browse.mainFragment as SectionsFragment).adapter.items().map { it as ListRow }
        assertEquals(sections.map { it.title }, rows.map { it.headerItem.name })
        // Each row's card titles must match its section's article titles in the same order.
        assertEquals(sections.map { s -> s.articles.map { it.title } }, rows.map { titles(it.adapter) })
    }

    @Test
    fun aCardOpensItsDetailsWithTheRelatedRowAndViewPlaysItsVideo() {
        val activity = launcher()
        val browse = browse(activity)
        activity.settle { (browse.mainFragment as? SectionsFragment)?.adapter?.size() ?: 0 > 0 }
        val first = (browse.mainFragment as SectionsFragment).adapter.get(0) as ListRow
        val card = first.adapter.get(0) as Article
        // Cards are matched by identity with the Article in the row adapter, so the card view's
        // tag must hold that very object. Waiting ensures the card is bound and laid out before
        // the click.
        activity.settle { activity.window.decorView.find(ImageCardView::class.java) { it.tag === card } != null }
        activity.window.decorView.find(ImageCardView::class.java) { it.tag === card }!!.performClick()

        val opened = nextStarted()
        assertEquals(ArticleDetailActivity::class.java.name, opened.component!!.className)
        val details = start<ArticleDetailActivity>(opened)
        val fragment = details.supportFragmentManager.findFragmentById(R.id.detail_fragment) as ArticleDetailFragment
        // Two rows are expected: the overview row for the card and the related row.
        details.settle { fragment.adapter?.size() == 2 }
        val rows = fragment.adapter.items()
        assertEquals(card.title, ((rows[0] as DetailsOverviewRow).item as Article).title)
        assertEquals(details.getString(R.string.action_related), (rows[1] as ListRow).headerItem.name)
        // The related row repeats the titles of the row the card came from, in the same order.
        assertEquals(titles(first.adapter), titles((rows[1] as ListRow).adapter))
        assertEquals(card.title, details.window.decorView.find(TextView::class.java) { it.id == R.id.primary_text }!!.text)

        // The view action is found by its button text, so this depends on the action_view string.
        details.window.decorView.find(TextView::class.java) { it.text == details.getString(R.string.action_view) }!!.performClick()
        val play = nextStarted()
        assertEquals(PlaybackActivity::class.java.name, play.component!!.className)
        // The card's video URL travels to the playback screen as the video_url extra.
        assertEquals(card.video, play.getStringExtra("video_url"))
    }

    @Test
    fun playbackPreparesThePlayerWithTheVideoUrlAndALiveHeaderWithItsStream() {
        val video = legacy("episodes/videos/programs/tech-week", Array<Article>::class.java).first().video
        val playback = start<PlaybackActivity>(Intent(app, PlaybackActivity::class.java).putExtra("video_url", video))
        // The playback fragment is looked up by the tag held in the playback_tag string.
        assertEquals(video, player(playback.supportFragmentManager.findFragmentByTag(playback.getString(R.string.playback_tag))!!))

        val activity = launcher()
        val browse = browse(activity)
        // Index 3 is the fourth header in the order checked by the first test; selecting it swaps
        // the main fragment for a PlaybackFragment.
        browse.setSelectedPosition(3)
        activity.settle { browse.mainFragment is PlaybackFragment }
        assertEquals(activity.getString(R.string.aswaq_stream_url), player(browse.mainFragment))
    }

    @Test
    fun programsShowTheProgramsGridAndAProgramItsEpisodes() {
        val activity = launcher()
        val browse = browse(activity)
        browse.setSelectedPosition(1)
        val programs = legacy("programs", Array<Program>::class.java)
        activity.settle { (browse.mainFragment as? ProgramsGridFragment)?.view?.find(ImageCardView::class.java) { true } != null }
        val shown = mutableListOf<String>()
        // The test never matches, so find visits every ImageCardView and shown gathers all card
        // titles in tree order. That list must equal the programs in feed order.
        activity.window.decorView.find(ImageCardView::class.java) { shown += it.titleText.toString(); false }
        assertEquals(programs.map { it.title }, shown)

        activity.window.decorView.find(ImageCardView::class.java) { it.titleText == programs[0].title }!!.performClick()
        val details = start<ArticleDetailActivity>(nextStarted())
        val fragment = details.supportFragmentManager.findFragmentById(R.id.detail_fragment) as ArticleDetailFragment
        details.settle { fragment.adapter?.size() == 2 }
        val episodes = fragment.adapter.get(1) as ListRow
        assertEquals(details.getString(R.string.episodes), episodes.headerItem.name)
        // The program's endpoint serves as the path for reading the expected episodes.
        assertEquals(legacy(programs[0].endpoint, Array<Article>::class.java).map { it.title }, titles(episodes.adapter))

        // a program whose episodes the feed lacks still shows its overview
        val lost = Gson().fromJson(Gson().toJsonTree(programs[0]).asJsonObject.apply { addProperty("endpoint", "episodes/none") }, Program::class.java)
        // The altered program goes in as the card extra, so the screen reads an endpoint that
        // yields no episodes.
        val blank = start<ArticleDetailActivity>(Intent(app, ArticleDetailActivity::class.java).putExtra("card", lost))
        val overview = blank.supportFragmentManager.findFragmentById(R.id.detail_fragment) as ArticleDetailFragment
        blank.settle { overview.adapter != null }
        // single() also fails if any row besides the overview was added.
        assertTrue(overview.adapter.items().single() is DetailsOverviewRow)
    }

    @Test
    fun theEpisodesGridListsAProgramsEpisodesAndOneOpensItsDetails() {
        // Unlike legacy, the grid receives a full URL in the program_url extra and fetches the
        // episodes itself.
        val url = app.getString(R.string.api_host) + app.getString(R.string.api_version) + "episodes/videos/programs/tech-week"
        val activity = start<ArticlesGridActivity>(Intent(app, ArticlesGridActivity::class.java).putExtra("program_url", url))
        val grid = activity.supportFragmentManager.findFragmentByTag("ArticlesGridFragment") as ArticlesGridFragment
        val episodes = legacy("episodes/videos/programs/tech-week", Array<Article>::class.java)
        activity.settle { grid.adapter?.size() == episodes.size }
        assertEquals(episodes.map { it.title }, titles(grid.adapter))

        activity.settle { activity.window.decorView.find(ImageCardView::class.java) { true } != null }
        activity.window.decorView.find(ImageCardView::class.java) { it.titleText == episodes[0].title }!!.performClick()
        val opened = nextStarted()
        // Episode cards here open DetailsActivity, not the article detail screen that browse cards
        // open.
        assertEquals(DetailsActivity::class.java.name, opened.component!!.className)
        val details = start<DetailsActivity>(opened)
        details.settle { details.window.decorView.find(TextView::class.java) { it.id == R.id.primary_text } != null }
        assertEquals(episodes[0].title, details.window.decorView.find(TextView::class.java) { it.id == R.id.primary_text }!!.text)
    }

    @Test
    fun theCustomBrowseScreenShowsItsHeadersAndRowsAndThePrograms() {
        val activity = start<CustomActivity>(Intent(app, CustomActivity::class.java))
        val rows = activity.supportFragmentManager.findFragmentByTag("CustomRowsFragment") as CustomRowsFragment
        // Sections whose title contains the programs string are left out of the custom rows.
        val sections = legacy("sections/renvivex", Array<Section>::class.java)
            .filter { !it.title.contains(activity.getString(R.string.programs)) }
        activity.settle { rows.adapter?.size() == sections.size }
        assertEquals(sections.map { it.title }, rows.adapter.items().map { (it as ListRow).headerItem.name })
        // The header texts, in tree order with empty ones removed, must equal the VIDEO_CATEGORY
        // entries in order.
        assertEquals(VideoList.VIDEO_CATEGORY.toList(), activity.window.decorView.let { root ->
            val names = mutableListOf<String>()
            root.findViewById<View>(R.id.header_container).find(TextView::class.java) { names += it.text.toString(); false }
            names.filter { it.isNotEmpty() }
        })

        // Selecting header position 1 through the activity's own grid accessor replaces what the
        // rows container holds.
        activity.getVerticalGridView(activity.supportFragmentManager.findFragmentByTag("CustomHeadersFragment")!!).setSelectedPosition(1)
        activity.settle { activity.supportFragmentManager.findFragmentById(R.id.rows_container) is ProgramsGridFragment }
        // Checked again because settle does not fail on timeout.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.rows_container) is ProgramsGridFragment)
    }
}
