/*
 * Checks two formatting rules without any screen: the episode row's duration label and the
 * schedule row's start time. episode() takes the first item with a non-null video from the
 * articles.json resource, copies it and overrides only the video duration. durationLabel() binds
 * that episode to a newly inflated item_episode holder and returns its duration view. The schedule
 * test builds one Program from JSON and binds it through ProgramsAdapter directly, with no
 * RecyclerView.
 */
package net.renvivex.android.bo.activity.ui.media

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.ui.components.vod.EpisodeViewHolder
import net.renvivex.android.bo.activity.ui.stream.ProgramsAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VodRulesTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Parent used only for layout params when inflating; rows are not attached to it.
     */
    private val parent = FrameLayout(context)

    private fun episode(durationSeconds: Long): Article {
        val items = JsonParser.parseReader(javaClass.classLoader!!.getResourceAsStream("articles.json")!!.reader())
            .asJsonObject.getAsJsonArray("items")
        // first() throws NoSuchElementException if no item in the resource has a video.
        val video = items.map { it.asJsonObject }.first { it.has("video") && !it.get("video").isJsonNull }.deepCopy()
        // Duration is set in seconds, overriding the resource's value.
        video.getAsJsonObject("video").addProperty("duration", durationSeconds)
        return Gson().fromJson(video, Article::class.java)
    }

    private fun durationLabel(seconds: Long): TextView {
        val holder = EpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false))
        holder.bind(episode(seconds), View.OnClickListener { })
        return holder.itemView.findViewById(R.id.video_duration)
    }

    @Test
    fun anEpisodeShowsMinutesAndPaddedSecondsFromOneMinuteOn() {
        // 125 s is 2 minutes and 5 seconds, shown as 2:05 with the seconds padded to two digits;
        // 59 s is under a minute, so the label is hidden.
        assertEquals("2:05", durationLabel(125).text.toString())
        assertEquals(View.VISIBLE, durationLabel(125).visibility)
        assertEquals(View.GONE, durationLabel(59).visibility)
    }

    @Test
    fun aScheduleRowShowsTheLocalStartHourUnpaddedAndTheMinutesPadded() {
        // startTime carries no zone offset; 09:05 must render as 9:05, with the hour unpadded and
        // the minutes padded.
        val program = Gson().fromJson(JsonObject().apply {
            addProperty("title", "نشرة"); addProperty("startTime", "2024-05-20T09:05:00.000"); addProperty("live", false)
        }, Program::class.java)
        val adapter = ProgramsAdapter(listOf(program), context)
        val holder = adapter.onCreateViewHolder(parent, 0)
        // Creates and binds one holder through the adapter's own methods, without a RecyclerView.
        adapter.onBindViewHolder(holder, 0)

        assertEquals("9:05", holder.time.text.toString())
        assertEquals("نشرة", holder.name.text.toString())
        // A program with live false keeps its live card hidden.
        assertEquals(View.GONE, holder.liveCard.visibility)
    }
}
