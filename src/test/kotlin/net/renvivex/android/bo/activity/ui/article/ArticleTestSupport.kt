package net.renvivex.android.bo.activity.ui.article

import android.app.Activity
import android.content.Intent
import android.os.Looper
import net.renvivex.android.bo.activity.commons.data.TestFeed
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets the main looper and the background work run until [done] holds (or about 15 s pass). */
fun idleUntil(done: () -> Boolean): Boolean {
    repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        if (done()) return true
        Thread.sleep(50)
    }
    return done()
}

/** Starts the feed server, then creates, starts and resumes [cls] with [extras]. */
fun <T : Activity> launch(cls: Class<T>, vararg extras: Pair<String, String>): T {
    val app = TestFeed.app()
    val intent = Intent(app, cls).apply { extras.forEach { putExtra(it.first, it.second) } }
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** Tells the scroll listeners of [list] that the user drags it, as a finger on the screen would. */
fun dragged(list: androidx.recyclerview.widget.RecyclerView) {
    val field = androidx.recyclerview.widget.RecyclerView::class.java.getDeclaredField("mScrollListeners")
    field.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    (field.get(list) as List<androidx.recyclerview.widget.RecyclerView.OnScrollListener>).toList()
        .forEach { it.onScrollStateChanged(list, androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) }
}
