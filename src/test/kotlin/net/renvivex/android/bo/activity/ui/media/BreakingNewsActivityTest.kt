/*
 * Tests the breaking-news feature against TestFeed data: the screen lists five breaking items
 * under the breaking title, with a text-only first row, and the periodic worker refills the stored
 * breakings. The screen test waits with idleUntil until the list has items and the progress bar is
 * gone before it lays out and reads rows. The worker test runs UpdateBreakingsWorker directly
 * through runWorker and then reads the stored rows back from the DAO.
 */
package net.renvivex.android.bo.activity.ui.media

import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.commons.data.TestFeed
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.breaking.BreakingNewsActivity
import net.renvivex.android.bo.activity.worker.UpdateBreakingsWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BreakingNewsActivityTest {

    @Test
    fun listsTheBreakingNewsOfTheFeed() {
        val app = TestFeed.app()
        // The extras carry the section name and layout path that the screen reads when it starts.
        val intent = Intent(app, BreakingNewsActivity::class.java)
            .putExtra("section_name", "Breaking").putExtra("layout_path", "standard/breaking")
        val activity = Robolectric.buildActivity(BreakingNewsActivity::class.java, intent).setup().get()
        val list = activity.binding.breakingRecyclerview
        // Waits for both the data and the hidden loading indicator, so the layout below measures
        // the loaded state.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 && activity.binding.progressBar.visibility == View.GONE }

        assertEquals(5, list.adapter!!.itemCount)
        // The action bar title is taken from the breaking string resource.
        assertEquals(app.getString(R.string.renvivex_breaking), activity.supportActionBar!!.title)
        // Measures and lays out the window so the RecyclerView creates its row views; before this
        // childCount can be 0.
        layOut(activity.window.decorView)
        val titles = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() }
        assert("عاجل: انطلاق المحادثات الإقليمية في الرياض" in titles) { titles }
        // the image card is never shown in a breaking row
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.card_view).visibility)
    }

    @Test
    fun thePeriodicUpdateWorkerRefreshesTheStoredBreakingNews() {
        val app = TestFeed.app()

        // Runs the worker at once with the language input; the progress list it also returns is
        // ignored.
        val (result, _) = runWorker<UpdateBreakingsWorker>(workDataOf("app_lang" to "ar"))

        assertEquals(ListenableWorker.Result.success(), result)
        // Reads back the distinct stored breakings: brk-001 must come first and all five must be
        // kept.
        val stored = runBlocking { app.database.getBreakingDao().getDistinctBreakings().first() }
        assertEquals("brk-001", stored.first().uuid)
        assertEquals(5, stored.size)
    }
}
