package net.renvivex.android.bo.activity.ui.media

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import java.util.concurrent.Executors
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.commons.data.TestFeed
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app with the feed server running (WorkManager starts on demand from MainApplication). */
fun mediaApp(): MainApplication = TestFeed.app()

/** Lets the main looper and the background work run until [done] holds (or ~15 s pass). */
fun runUntil(done: () -> Boolean) {
    repeat(60) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        if (done()) return
        Thread.sleep(50)
    }
}

/** Lays a view tree out at phone size, so lists bind their rows. */
fun layOut(root: View) {
    val spec = { px: Int -> View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY) }
    root.measure(spec(1080), spec(1920))
    root.layout(0, 0, 1080, 1920)
}

/** Runs a worker of the app at once, as WorkManager would once its constraints hold; returns its result and progress values. */
inline fun <reified W : ListenableWorker> runWorker(input: Data): Pair<ListenableWorker.Result, List<Data>> {
    val progress = mutableListOf<Data>()
    val params = WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(),
        Dispatchers.Default, WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
        },
        { _, _, data -> progress += data; Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) }
    )
    val worker = W::class.java.getConstructor(Context::class.java, WorkerParameters::class.java)
        .newInstance(RuntimeEnvironment.getApplication(), params)
    return worker.startWork().get() to progress
}
