/*
 * Checks rules of the article screens that follow from the data: which row type each body
 * component gets, how adjacent text components merge into one row, how a timestamp reads as time
 * ago, and the bounds of the read mode text size.
 */
package net.renvivex.android.bo.activity.ui.article

import net.renvivex.android.bo.activity.run.ScreenDump
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentType
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleComponentsAdapter
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import net.renvivex.android.bo.activity.ui.article.readmode.ReadModeActivity
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.utils.getTimeAgo
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArticleRulesTest {

    /**
     * Body rows: a run of adjacent text and hyperlink components shows as one text row (the last of
     * the run), a related article is a card with its image or an "also read" line without, and each
     * embed type gets its own widget row.
     */
    @Test
    fun bodyRowsFollowComponentTypes() {
        val activity = launch(ArticleDetailActivity::class.java, "article_uuid" to "art-001")
        val list = { activity.findViewById<RecyclerView>(R.id.article_components_recyclerview) }
        assertTrue(idleUntil { (list()?.adapter?.itemCount ?: 0) > 0 })
        val adapter = list().adapter as ArticleComponentsAdapter
        // The components the adapter binds, in row order.
        val types = adapter.components.map { it.articleComponent }
        // Recomputes each row's expected view type from its component. Related articles split on
        // whether they have images, html picks by embedType, bullet points pick by style, and all
        // others pick by type. first() throws if no enum entry matches.
        types.forEachIndexed { i, c ->
            val expected = when (c.type) {
                "related_article" -> if (c.images.isEmpty()) ArticleComponentType.ALSO_READ else ArticleComponentType.HORIZONTAL_ARTICLE_CARD
                "html" -> ArticleComponentType.values().first { it.type == c.embedType }
                "bullet_points" -> ArticleComponentType.values().first { it.type == c.style }
                else -> ArticleComponentType.values().first { it.type == c.type }
            }
            assertEquals(c.type, expected.id, adapter.getItemViewType(i))
        }
        val textual = setOf("text", "hyperlink")
        // Finds the end of the first textual run: a text or hyperlink whose next component is
        // neither. getOrNull lets the last component end a run. For the types image, text,
        // hyperlink, text, quote the end is 3.
        val runEnd = types.indices.first { types[it].type in textual && types.getOrNull(it + 1)?.type !in textual }
        // Walks back from the end while the components stay textual; in that example the run
        // starts at 1.
        val runStart = (runEnd downTo 0).takeWhile { types[it].type in textual }.last()
        // The run needs at least two components for the merge to be checked.
        assertTrue(runEnd > runStart)
        val row = { i: Int -> list().findViewHolderForAdapterPosition(i)!!.itemView as TextView }
        (runStart until runEnd).forEach { assertEquals(View.GONE, row(it).visibility) }
        // Only the last row of the run shows text. In the example, rows 1 and 2 are hidden and row
        // 3 holds all three trimmed texts.
        val joined = row(runEnd).text.toString()
        (runStart..runEnd).forEach { assertTrue(joined.contains(types[it].text.trim())) }
    }

    /** Read mode: the text size steps by 15% and stays between 40% and 160%. */
    /** A time ago counts whole units of the time passed, also across an hour or a day. */
    @Test
    fun timeAgoCountsTheTimePassed() {
        val app = TestFeed.app()
        // A timestamp 59 minutes in the past, formatted with its zone offset.
        val stamp = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.ROOT).format(Date(System.currentTimeMillis() - 59 * 60_000L))
        // The expected text is the ago string, then 59, then the entry at index 3 of timeUnits.
        assertEquals("${app.getString(R.string.ago)} 59 ${app.resources.getStringArray(R.array.timeUnits)[3]}", stamp.getTimeAgo())
    }

    @Test
    fun readModeSizeStaysInBounds() {
        val activity = launch(ReadModeActivity::class.java, "article_uuid" to "art-001")
        assertTrue(idleUntil { ScreenDump.texts(activity.window.decorView).contains("انطلاق جولة جديدة من المحادثات الإقليمية في الرياض") })
        // Five decreases from 100% give 85, 70, 55 and 40, and the fifth click stays at the 40%
        // floor.
        repeat(5) { activity.findViewById<View>(R.id.text_dec_button).performClick() }
        assertTrue(ScreenDump.texts(activity.window.decorView).contains("40%"))
        // Nine increases from 40%: eight steps reach 160%, and the ninth click stays there.
        repeat(9) { activity.findViewById<View>(R.id.text_inc_button).performClick() }
        assertTrue(ScreenDump.texts(activity.window.decorView).contains("160%"))
    }
}
