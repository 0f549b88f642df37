/*
 * Provides runWorker, which builds a worker of the requested type with hand-built WorkerParameters
 * and runs its startWork, blocking the caller until the result is ready. Each progress value the
 * worker reports is appended, in order, to the list returned with the result. Foreground requests
 * complete at once and have no effect.
 */
package net.renvivex.android.bo.activity.ui.media

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import kotlinx.coroutines.Dispatchers
import java.util.UUID
import java.util.concurrent.Executors
import org.robolectric.RuntimeEnvironment

/** Runs a worker of the app at once, as WorkManager would once its constraints hold; returns its result and progress values. */
inline fun <reified W : ListenableWorker> runWorker(input: Data): Pair<ListenableWorker.Result, List<Data>> {
    val progress = mutableListOf<Data>()
    // A random id, the given input, no tags, default runtime extras, then the attempt and
    // generation numbers, with single-thread executors for background and task work.
    val params = WorkerParameters(
        UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 1, 0, Executors.newSingleThreadExecutor(),
        Dispatchers.Default, WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), object : WorkerFactory() {
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters) = null
        },
        { _, _, data -> progress += data; Futures.immediateFuture(null) }, { _, _, _ -> Futures.immediateFuture(null) }
    )
    // Needs a public (Context, WorkerParameters) constructor; getConstructor throws
    // NoSuchMethodException for a worker without one.
    val worker = W::class.java.getConstructor(Context::class.java, WorkerParameters::class.java)
        .newInstance(RuntimeEnvironment.getApplication(), params)
    // get() blocks until the worker's future completes, so the progress list is full when it is
    // returned.
    return worker.startWork().get() to progress
}
