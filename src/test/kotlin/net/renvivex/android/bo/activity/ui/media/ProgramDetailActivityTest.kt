/*
 * Tests the program detail screen for one program's episodes path: the grid holds two episodes,
 * the action bar and hero show the program name, the hero title repeats the first grid item's
 * title, and tapping the hero opens the video screen in VOD mode. The test waits for the grid
 * adapter to fill and then lays out the window, because the hero and grid rows must exist as views
 * before their text is read.
 */
package net.renvivex.android.bo.activity.ui.media

import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.commons.data.TestFeed
import android.content.Intent
import android.widget.TextView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.program.ProgramDetailActivity
import net.renvivex.android.bo.activity.ui.video.VideoDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProgramDetailActivityTest {

    @Test
    fun showsTheProgramEpisodesWithTheNewestAsHero() {
        val app = TestFeed.app()
        val intent = Intent(app, ProgramDetailActivity::class.java)
            .putExtra("episodes_path", "/videos/programs/tech-week").putExtra("program_name", "أسبوع التقنية")
        val activity = Robolectric.buildActivity(ProgramDetailActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.episodes_recycler_view)
        // Waits for the episodes to load into the grid adapter.
        idleUntil { (grid.adapter?.itemCount ?: 0) > 0 }

        assertEquals(2, grid.adapter!!.itemCount)
        assertEquals("أسبوع التقنية", activity.supportActionBar!!.title)
        // Lays out the window so the hero and grid rows exist as views.
        layOut(activity.window.decorView)
        val hero = activity.findViewById<android.view.View>(R.id.program_hero)
        assertEquals("أسبوع التقنية", hero.findViewById<TextView>(R.id.video_hero_name).text.toString())
        val firstTitle = grid.getChildAt(0).findViewById<TextView>(R.id.video_title).text.toString()
        // Compares against the first grid row rather than a fixed title, so this checks that the
        // hero shows the same episode as the first grid item.
        assertEquals(firstTitle, hero.findViewById<TextView>(R.id.video_hero_title).text.toString())

        hero.performClick()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, started.component!!.className)
        // The default false means the extra must be present and true.
        assertTrue(started.getBooleanExtra("is_vod", false))
    }
}
