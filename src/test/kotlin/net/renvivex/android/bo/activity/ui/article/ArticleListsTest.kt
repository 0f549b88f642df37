/*
 * Checks the list screens that load articles by path, by tag and by author. Each screen is
 * launched with string extras and polled with idleUntil until its RecyclerView holds the expected
 * count.
 */
package net.renvivex.android.bo.activity.ui.article

import net.renvivex.android.bo.activity.run.ScreenDump
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.article.listing.ArticleListingActivity
import net.renvivex.android.bo.activity.ui.author.AuthorDetailActivity
import net.renvivex.android.bo.activity.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleListsTest {

    /**
     * A missing list or adapter counts as 0, so polling can start before the views exist.
     */
    private fun count(list: RecyclerView?) = list?.adapter?.itemCount ?: 0

    /** A section's full list shows its first 10 articles and the next page once the user drags past half. */
    @Test
    fun listingPagesOnDrag() {
        val activity = launch(ArticleListingActivity::class.java, "articles_path" to "/news", "section_name" to "News")
        val list = { activity.findViewById<RecyclerView>(R.id.articles_recyclerview) }
        assertTrue(idleUntil { count(list()) == 10 })
        // Measuring and laying out at 1080 by 1920 gives the list a scroll range to compute.
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list().layout(0, 0, 1080, 1920)
        // Scrolls three quarters of the scrollable distance; for a range of 3000 and an extent of
        // 1920 that is 810 pixels.
        list().scrollBy(0, (list().computeVerticalScrollRange() - list().computeVerticalScrollExtent()) * 3 / 4)
        // scrollBy does not report a drag, so the scroll listeners are told of one directly, which
        // triggers the next page.
        dragged(list())
        // The count grows from 10 to 11 once the next page is appended.
        assertTrue(idleUntil { count(list()) == 11 })
    }

    /** A tag search lists the tagged articles; a search without hits says so. */
    @Test
    fun searchWithAndWithoutHits() {
        val hits = launch(SearchActivity::class.java, "search_type" to "type_tag", "search_keyword" to "المناخ")
        // This tag has four articles, and the empty text stays hidden.
        assertTrue(idleUntil { count(hits.findViewById(R.id.search_recyclerview)) == 4 })
        assertEquals(View.GONE, hits.findViewById<View>(R.id.search_empty_text).visibility)

        val none = launch(SearchActivity::class.java, "search_type" to "type_tag", "search_keyword" to "nothing-tagged")
        assertTrue(idleUntil { none.findViewById<View>(R.id.search_empty_text).visibility == View.VISIBLE })
        assertTrue(ScreenDump.texts(none.window.decorView).contains(none.getString(R.string.search_empty)))
    }

    /** An author page shows the author's name and bio and lists the author's articles. */
    @Test
    fun authorPageListsArticles() {
        val activity = launch(AuthorDetailActivity::class.java, "author_uuid" to "auth-004", "author_name" to "كريم حداد",
            "author_bio" to "مراسل الشؤون السياسية", "section_screen_name" to "/ar/authors/كريم حداد",
            "section_ga_section" to "", "section_ga_subsection" to "")
        // The author's list holds two articles.
        assertTrue(idleUntil { count(activity.findViewById(R.id.author_articles)) == 2 })
        assertTrue(ScreenDump.texts(activity.window.decorView).contains("مراسل الشؤون السياسية"))
    }
}
