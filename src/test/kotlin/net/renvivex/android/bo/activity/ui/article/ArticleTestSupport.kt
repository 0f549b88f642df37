package net.renvivex.android.bo.activity.ui.article

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/** The app, with the feed server started. */
fun feedApp(): android.app.Application = TestFeed.app()

/** Starts the feed server, then creates, starts and resumes [cls] with [extras]. */
fun <T : Activity> launch(cls: Class<T>, vararg extras: Pair<String, String>): T {
    val app = feedApp()
    val intent = Intent(app, cls).apply { extras.forEach { putExtra(it.first, it.second) } }
    return Robolectric.buildActivity(cls, intent).setup().get()
}

/** The texts of every shown TextView under [view]. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

/** Tells the scroll listeners of [list] that the user drags it, as a finger on the screen would. */
fun dragged(list: androidx.recyclerview.widget.RecyclerView) {
    val field = androidx.recyclerview.widget.RecyclerView::class.java.getDeclaredField("mScrollListeners")
    field.isAccessible = true
    @Suppress("UNCHECKED_CAST")
    (field.get(list) as List<androidx.recyclerview.widget.RecyclerView.OnScrollListener>).toList()
        .forEach { it.onScrollStateChanged(list, androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_DRAGGING) }
}

/** The texts of the Compose content under [view], read from its semantics. */
fun composeTexts(view: View): List<String> = when (view) {
    is androidx.compose.ui.platform.ViewRootForTest -> {
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode): List<String> =
            node.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }.orEmpty()
                .map { it.text } + node.children.flatMap { walk(it) }
        walk(view.semanticsOwner.unmergedRootSemanticsNode)
    }
    is ViewGroup -> (0 until view.childCount).flatMap { composeTexts(view.getChildAt(it)) }
    else -> emptyList()
}
