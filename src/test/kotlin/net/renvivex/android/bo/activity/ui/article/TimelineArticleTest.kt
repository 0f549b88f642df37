/*
 * Checks the timeline article screen. Its ExpandableListView has one group per paragraph, and
 * clicking a group header toggles that group. layOut runs after each change so that
 * ScreenDump.texts reads the rows the list has just created.
 */
package net.renvivex.android.bo.activity.ui.article

import android.view.View
import android.widget.ExpandableListView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.run.ScreenDump
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.ui.article.timeline.TimelineArticleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TimelineArticleTest {
    /**
     * The paragraphs of the groups, in the order the list shows them.
     */
    private val paragraphs = listOf(
        "Opinion: Climate action needs local champions",
        "موجة حر غير مسبوقة تضرب جنوب أوروبا",
        "محطة طاقة شمسية جديدة تدخل الخدمة"
    )
    // each group's header shows its own paragraph
    private val collapsed = paragraphs.flatMap { listOf(it, "Expand") }

    @Test
    fun showsTheParagraphsOfTheTimelineArticleExpandingAndCollapsing() {
        val activity = launch(TimelineArticleActivity::class.java, "article_uuid" to "art-009")
        val list = activity.findViewById<ExpandableListView>(R.id.rv_timeline)
        idleUntil { (list.expandableListAdapter?.groupCount ?: 0) > 0 }
        // The wait's result is not asserted, so this count check is what fails if loading never
        // finishes.
        assertEquals(3, list.expandableListAdapter.groupCount)
        layOut(activity.window.decorView)
        assertEquals(collapsed, ScreenDump.texts(list))

        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0))
        layOut(activity.window.decorView)
        // When expanded, the list shows the first header with Collapse, then its three child rows,
        // then the other two groups still collapsed.
        assertEquals(listOf(paragraphs[0], "Collapse") + paragraphs + collapsed.drop(2), ScreenDump.texts(list))
        // the third entry of a group has the breaking-news style
        val icons = (1..3).map { list.getChildAt(it).findViewById<View>(R.id.breaking_news_icon).visibility }
        // The children sit at list positions 1 to 3, right after their header.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), icons)

        // A second click on the same header collapses the group again.
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0))
        layOut(activity.window.decorView)
        assertEquals(collapsed, ScreenDump.texts(list))
    }

    @Test
    fun anArticleWithoutATimelineLeavesTheListEmpty() {
        val activity = launch(TimelineArticleActivity::class.java, "article_uuid" to "art-001")
        val list = activity.findViewById<ExpandableListView>(R.id.rv_timeline)
        // The condition never holds, so every polling round runs before the list is checked.
        idleUntil { false }
        assertNull(list.expandableListAdapter)
    }
}
