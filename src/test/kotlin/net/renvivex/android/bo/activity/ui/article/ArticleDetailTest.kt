/*
 * Exercises the article screens under Robolectric. Each test starts an activity with launch or a
 * built intent, waits with idleUntil until data is loaded and shown, then reads the screen through
 * ScreenDump.texts or specific views. Every idleUntil result is asserted, so a state that never
 * arrives within its rounds fails the test. Activities started by a click are read from the shadow
 * application's queue and built in turn to follow the user into the next screen.
 */
package net.renvivex.android.bo.activity.ui.article

import net.renvivex.android.bo.activity.run.ScreenDump
import net.renvivex.android.bo.activity.commons.data.TestFeed
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.ui.article.readmode.ReadModeActivity
import net.renvivex.android.bo.activity.ui.article.saved.SavedArticlesFragment
import org.robolectric.Robolectric
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import net.renvivex.android.bo.activity.ui.commons.image.ImageGalleryActivity

@RunWith(RobolectricTestRunner::class)
class ArticleDetailTest {

    /** An article opened by uuid from a feed card shows its head and its body components. */
    @Test
    fun opensArticleByUuid() {
        val activity = launch(ArticleDetailActivity::class.java, "article_uuid" to "art-001")
        // A lambda, so each check looks the list up again in the current view tree.
        val body = { activity.findViewById<RecyclerView>(R.id.article_components_recyclerview) }
        assertTrue(idleUntil { (body()?.adapter?.itemCount ?: 0) > 0 })
        val shown = ScreenDump.texts(activity.window.decorView)
        assertTrue(shown.contains("انطلاق جولة جديدة من المحادثات الإقليمية في الرياض"))
        assertTrue(shown.contains("الحوار هو الطريق الوحيد للاستقرار"))
        // This article's body yields 25 component rows.
        assertEquals(25, body().adapter!!.itemCount)
    }

    /** A body image of several images opens the gallery (Hilt, Compose) on them, counted in its header. */
    @Test
    fun bodyImageOpensTheGalleryOfItsImages() {
        val activity = launch(ArticleDetailActivity::class.java, "article_uuid" to "art-001")
        assertTrue(idleUntil { (activity.findViewById<RecyclerView>(R.id.article_components_recyclerview)?.adapter?.itemCount ?: 0) > 0 })
        val page = activity.window.decorView
        // A 1080 by 40000 layout lets the RecyclerView bind rows far down the body without
        // scrolling.
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY))
        page.layout(0, 0, 1080, 40000)
        // Matches the images_count string with the count 2 appended, which picks a body image that
        // carries two images.
        val count = ArrayList<View>().also { page.findViewsWithText(it, activity.getString(R.string.images_count) + 2, View.FIND_VIEWS_WITH_TEXT) }
        // The matched text may not be clickable itself, so the walk goes up through the parents to
        // the first with a click listener. It stops at the root, whose parent is not a View.
        generateSequence(count.first { it.isShown }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

        val opened = shadowOf(TestFeed.app()).nextStartedActivity
        assertEquals(ImageGalleryActivity::class.java.name, opened.component?.className)
        val gallery = Robolectric.buildActivity(ImageGalleryActivity::class.java, opened).setup().get()
        // The gallery header shows the first of two images.
        assertTrue(idleUntil { ScreenDump.texts(gallery.window.decorView).contains("1/2") })
    }

    /** An article the feed lacks stops the spinner once its fetch fails. */
    @Test
    fun anArticleTheFeedLacksStopsTheSpinnerWhenItsFetchFails() {
        val activity = launch(ArticleDetailActivity::class.java, "article_uuid" to "no-such-article")
        // The failed fetch is recognised by an error log entry that mentions 404.
        assertTrue(idleUntil { ShadowLog.getLogs().any { it.type == Log.ERROR && "404" in it.msg } })
        assertEquals(View.GONE, activity.findViewById<View>(R.id.article_progress_bar).visibility)
    }

    /** An App Link carries only the article's web address; the article is looked up by it. */
    @Test
    fun opensArticleFromAppLink() {
        val app = TestFeed.app()
        val link = Uri.parse("https://www.renvivex.example/ar/news/politics/2024/05/20/art-001")
        // setClass makes the view intent explicit, so no intent filter has to resolve it.
        val intent = Intent(Intent.ACTION_VIEW, link).setClass(app, ArticleDetailActivity::class.java)
        val activity = Robolectric.buildActivity(ArticleDetailActivity::class.java, intent).setup().get()
        assertTrue(idleUntil { ScreenDump.texts(activity.window.decorView).contains("انطلاق جولة جديدة من المحادثات الإقليمية في الرياض") })
    }

    /** The bookmark of the utility bar saves the article into the saved list and removes it again. */
    @Test
    fun savesAndUnsavesArticle() {
        val activity = launch(ArticleDetailActivity::class.java, "article_uuid" to "art-001")
        val bookmark = { activity.findViewById<View>(R.id.background_image) }
        val label = { activity.findViewById<View>(R.id.background_text) }
        assertTrue(idleUntil { (activity.findViewById<RecyclerView>(R.id.article_components_recyclerview)?.adapter?.itemCount ?: 0) > 0 })
        // The first click saves the article; the label becoming visible confirms it.
        bookmark().performClick()
        assertTrue(idleUntil { label().visibility == View.VISIBLE })

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the saved list synchronously in a separate activity, so it can see
        // the save only through state held outside the detail activity.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, SavedArticlesFragment.newInstance()).commitNow()
        val saved = { host.findViewById<RecyclerView>(R.id.saved_articles_recyclerview).adapter?.itemCount ?: 0 }
        assertTrue(idleUntil { saved() == 1 })

        bookmark().performClick()
        // A second click on the same view removes the article, which hides the label and empties
        // the list.
        assertTrue(idleUntil { label().visibility == View.GONE && saved() == 0 })
        assertEquals(View.VISIBLE, host.findViewById<View>(R.id.empty_list_text1).visibility)
    }

    /** Read mode shows the article's text with its reading time; A+ and A- step the size by 15%. */
    @Test
    fun readModeShowsTextAndStepsSize() {
        val activity = launch(ReadModeActivity::class.java, "article_uuid" to "art-001")
        assertTrue(idleUntil { ScreenDump.texts(activity.window.decorView).contains("انطلاق جولة جديدة من المحادثات الإقليمية في الرياض") })
        val shown = ScreenDump.texts(activity.window.decorView)
        assertTrue(shown.any { it.endsWith(activity.getString(R.string.min_read)) })
        // The text size starts at 100%.
        assertTrue(shown.contains("100%"))
        activity.findViewById<View>(R.id.text_inc_button).performClick()
        activity.findViewById<View>(R.id.text_inc_button).performClick()
        activity.findViewById<View>(R.id.text_dec_button).performClick()
        // Two increases and one decrease: 100 to 115 to 130, then back to 115.
        assertTrue(ScreenDump.texts(activity.window.decorView).contains("115%"))
    }
}
