package net.renvivex.android.bo.activity.run

import net.renvivex.android.bo.activity.run.ScreenDump
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import net.renvivex.android.bo.activity.commons.data.TestFeed
import java.io.File
import java.time.Duration

/**
 * Runs the app as a person would, only when asked (README): starts the feed server stand-in,
 * launches an activity (the launcher by default, or -Dactivity=CLASS with
 * -Dextras=key=value,key=value) on the default configuration or -Dqualifiers=QUALIFIERS, lets the main looper run so the app moves on (following each
 * activity it starts), prints the texts on screen and writes a PNG of it to -Dpng=PATH.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RunApp {

    @Test
    fun run() {
        val app = TestFeed.app() // the feed server stand-in on the api_host port, then the app
        // -Dqualifiers=television runs the TV app's configuration (its layout-television/ layouts)
        System.getProperty("qualifiers").orEmpty().ifBlank { null }?.let { RuntimeEnvironment.setQualifiers(it) }
        val name = System.getProperty("activity").orEmpty().ifBlank {
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!.component!!.className
        }
        var intent = Intent().setClassName(app, name)
        System.getProperty("extras").orEmpty().split(',').filter { '=' in it }
            .forEach { intent.putExtra(it.substringBefore('='), it.substringAfter('=')) }
        var activity: Activity
        var hops = 0
        while (true) { // an activity, then each one it starts
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            repeat(40) { // let background work answer and the main looper run
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
                Thread.sleep(50)
            }
            intent = shadowOf(app).nextStartedActivity ?: break
            if (++hops > 5) break
        }
        show(activity)
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        layOut(root)
        println("=== screen of ${activity.javaClass.name} ===")
        ScreenDump.texts(root).forEach { println("  $it") }
        System.getProperty("png").orEmpty().ifBlank { null }?.let { path ->
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(path).apply { parentFile?.mkdirs() }.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("=== PNG written to $path ===")
        }
    }
}
