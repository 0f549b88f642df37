/*
 * Tests the live-stream screen's program schedule: the default channel's video schedule with one
 * row marked live, switching channels and then to audio mode, and that a stop/start cycle leaves a
 * single observer on the selected channel. launch() keeps the ActivityController in a field so
 * close() can pause, stop and destroy the activity after each test and the lifecycle test can
 * cycle the same instance. schedule() lays out the window and reads the program names of the rows
 * now attached. Every test waits with idleUntil until that list equals the expected one before
 * asserting, since the schedule loads asynchronously.
 */
package net.renvivex.android.bo.activity.ui.media

import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.run.layOut
import net.renvivex.android.bo.activity.commons.data.TestFeed
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import net.renvivex.android.bo.activity.ui.stream.LiveStreamActivity
import net.renvivex.android.bo.activity.ui.stream.LiveStreamFragment
import net.renvivex.android.bo.activity.ui.stream.LiveStreamViewModel
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LiveStreamActivityTest {

    /**
     * Program names expected for the default channel in video mode, in list order.
     */
    private val renvivexVideo = listOf("إعادة", "صباح الخير", "نشرة الظهيرة", "الحصاد")

    /**
     * Null until launch() runs; held so close() and the lifecycle test drive the same activity.
     */
    private var controller: ActivityController<LiveStreamActivity>? = null

    private fun launch(): LiveStreamActivity {
        val app = TestFeed.app()
        val intent = Intent(app, LiveStreamActivity::class.java).putExtra("section_name", "مباشر")
            .putExtra("section_ga_section", "live").putExtra("section_ga_subsection", "")
        controller = Robolectric.buildActivity(LiveStreamActivity::class.java, intent).setup()
        return controller!!.get()
    }

    @After
    fun close() {
        // The safe calls make teardown a no-op for a test that never launched.
        controller?.pause()?.stop()?.destroy()
    }

    /**
     * Reads only the rows that layout attached to the RecyclerView, not every adapter item, and
     * returns their program names in screen order.
     */
    private fun LiveStreamActivity.schedule(): List<String> {
        layOut(window.decorView)
        val list = findViewById<RecyclerView>(R.id.program_schedule)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.program_name).text.toString() }
    }

    @Test
    fun showsTheRenvivexScheduleWithTheProgramOnAirMarkedLive() {
        val activity = launch()
        idleUntil { activity.schedule() == renvivexVideo }

        assertEquals(renvivexVideo, activity.schedule())
        val list = activity.findViewById<RecyclerView>(R.id.program_schedule)
        // Counts the rows whose live card is visible; the assertion requires exactly one.
        val live = (0 until list.childCount).count { list.getChildAt(it).findViewById<View>(R.id.live_card).visibility == View.VISIBLE }
        assertEquals(1, live)
    }

    @Test
    fun aChannelTapLoadsItsScheduleAndTheAudioModeTheAudioStreamSchedule() {
        val activity = launch()
        idleUntil { activity.schedule() == renvivexVideo }

        // Tapping alhadath_button loads that channel's schedule and swaps card colours: the
        // selected card turns live_grey and the other carbon_black.
        activity.findViewById<View>(R.id.alhadath_button).performClick()
        val alhadath = listOf("إعادة", "الحدث الصباحي", "تغطية خاصة", "ليلة الحدث")
        idleUntil { activity.schedule() == alhadath }
        assertEquals(alhadath, activity.schedule())
        assertEquals(activity.getColor(R.color.live_grey), activity.findViewById<CardView>(R.id.alhadath_card).cardBackgroundColor.defaultColor)
        assertEquals(activity.getColor(R.color.carbon_black), activity.findViewById<CardView>(R.id.renvivex_card).cardBackgroundColor.defaultColor)

        // back on renvivex, the audio button switches to the stream whose eventCategory starts with "audio-"
        activity.findViewById<View>(R.id.renvivex_button).performClick()
        idleUntil { activity.schedule() == renvivexVideo }
        activity.findViewById<View>(R.id.audio_button).performClick()
        val renvivexAudio = listOf("موسيقى", "نشرة صوتية", "حوار", "الحصاد")
        idleUntil { activity.schedule() == renvivexAudio }
        assertEquals(renvivexAudio, activity.schedule())
    }

    @Test
    fun aStopAndStartKeepsOneChannelObserver() {
        val activity = launch()
        idleUntil { activity.schedule() == renvivexVideo }
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<LiveStreamFragment>().single()
        // ViewModelProvider with the fragment as owner returns the view model the fragment already
        // created, so this is the LiveData the fragment observes.
        val channel = ViewModelProvider(fragment)[LiveStreamViewModel::class.java].selectedChannel
        // Reads LiveData's private mObservers map by reflection to count the registered observers;
        // the lookup depends on that field name in the library.
        val observers = LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(channel) as SafeIterableMap<*, *>
        controller!!.pause().stop().start().resume()
        // Idles while watching for a second observer, so a duplicate registered by the restart
        // would show up; the assertion below requires the count to stay at 1.
        idleUntil { observers.size() > 1 }
        assertEquals(1, observers.size())
    }
}
