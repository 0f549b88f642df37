/*
 * Ties an ExoPlayer to the hosting screen's lifecycle and reports its playback to analytics. A
 * DisposableEffect registers a lifecycle observer, which copies each event into Compose state, and
 * two player listeners; it removes all three when it leaves the composition or the lifecycle owner
 * changes. Recomposing on that state pauses the player on pause or stop and saves whether it was
 * playing, then resumes it on resume only if it was. Each time the player becomes ready, a "play"
 * event is sent. The first time, for non-live content, player messages are also scheduled at 25,
 * 50, 75 and 95 percent of the content duration through createPlayerMessage.
 */
package net.renvivex.android.bo.activity.ui.commons.utils

import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import net.renvivex.android.bo.activity.ui.commons.analytics.GoogleAnalyticsEvent
import net.renvivex.android.bo.activity.ui.commons.analytics.AnalyticsTrackers
import net.renvivex.android.bo.activity.ui.commons.analytics.LocalAnalyticsTracker
import timber.log.Timber

/**
 * isReadyPlaying runs on every transition to STATE_READY, including each one after buffering or a
 * seek, not only the first.
 */
@Composable
fun HandleLifecycle(
    exoPlayer: ExoPlayer,
    videoTitle: String = "Video",
    section: String = "",
    screenName: String = "Video",
    subSection: String = "",
    isStreamLive: Boolean = false,
    isReadyPlaying: (playbackState: Int) -> Unit = {}
) {
    val trackers = LocalAnalyticsTracker.current
    // Saveable, so the was-playing flag survives recreation; its first value is read from the
    // player at first composition.
    var isPlaying by rememberSaveable { mutableStateOf(exoPlayer.isPlaying) }
    // ON_CREATE falls into the else branch below, so nothing happens until a real event arrives.
    var lifecycleEvent by remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }

    val lifecycleOwner = LocalLifecycleOwner.current

    // All parameters are captured when this effect runs, and it restarts only when lifecycleOwner
    // changes. A restart builds a fresh analytics listener whose milestone flag is false again.
    DisposableEffect(lifecycleOwner) {
        // Writing the event into state triggers the recomposition that drives the when block
        // below.
        val observer = LifecycleEventObserver { _, event ->
            lifecycleEvent = event
        }
        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(observer)

        val analyticsListener = object : AnalyticsListener {
            // STATE_READY repeats after every buffering or seek, so this flag limits milestone
            // scheduling to once per listener. The "play" event above it is not guarded and fires
            // each time.
            private var milestonesScheduled = false

            override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
                super.onPlaybackStateChanged(eventTime, state)
                if (state == ExoPlayer.STATE_READY) {
                    trackers.trackEvent(
                        GoogleAnalyticsEvent.PushVideoEvent(
                            videoTitle,
                            "play",
                            screenName,
                            section,
                            subSection
                        )
                    )
                    // Live streams get the play event but no milestone messages.
                    if (isStreamLive.not() && !milestonesScheduled) {
                        milestonesScheduled = true
                        Timber.d("content duration: ${exoPlayer.contentDuration}")

                        /**
                         * calculate position in the stream for each percentile
                         **/
                        val positionAt20Percent = exoPlayer.contentDuration * 20 / 100
                        Timber.d("positionAt20Percent: $positionAt20Percent")
                        // Integer division truncates; for a duration of 10_001 ms this gives
                        // 2_500.
                        val positionAt25Percent = exoPlayer.contentDuration / 4
                        Timber.d("positionAt25Percent: $positionAt25Percent")

                        /**
                         * send player message with percentile tracking
                         **/
                        createPlayerMessage(
                            position = positionAt25Percent,
                            milestone = "milestone25",
                            exoPlayer = exoPlayer,
                            analyticsTrackers = trackers,
                            videoTitle = videoTitle,
                            section = section,
                            screenName = screenName,
                            subSection = subSection,
                        )

                        val positionAt50Percent = exoPlayer.contentDuration / 2
                        Timber.d("positionAt50Percent: $positionAt50Percent")
                        createPlayerMessage(
                            position = positionAt50Percent,
                            milestone = "milestone50",
                            exoPlayer = exoPlayer,
                            analyticsTrackers = trackers,
                            videoTitle = videoTitle,
                            section = section,
                            screenName = screenName,
                            subSection = subSection,
                        )

                        // Built from the truncated quarter and half. For 200_000 ms: 50_000 +
                        // 100_000 = 150_000.
                        val positionAt75Percent = positionAt25Percent + positionAt50Percent
                        Timber.d("positionAt75Percent: $positionAt75Percent")
                        createPlayerMessage(
                            position = positionAt75Percent,
                            milestone = "milestone75",
                            exoPlayer = exoPlayer,
                            analyticsTrackers = trackers,
                            videoTitle = videoTitle,
                            section = section,
                            screenName = screenName,
                            subSection = subSection,
                        )

                        // For 200_000 ms: 150_000 + 40_000 = 190_000, which is 95 percent.
                        val positionAt95Percent = positionAt75Percent + positionAt20Percent
                        Timber.d("positionAt95Percent: $positionAt95Percent")
                        createPlayerMessage(
                            position = positionAt95Percent,
                            milestone = "milestone95+",
                            exoPlayer = exoPlayer,
                            analyticsTrackers = trackers,
                            videoTitle = videoTitle,
                            section = section,
                            screenName = screenName,
                            subSection = subSection,
                        )
                    }
                }
            }
        }

        // Kept separate from the analytics listener; it only forwards the ready state to the
        // caller.
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                if (playbackState == Player.STATE_READY) {
                    isReadyPlaying(playbackState)
                }
            }
        }

        exoPlayer.addListener(listener)
        exoPlayer.addAnalyticsListener(analyticsListener)
        // When the effect leaves the Composition, remove the observer
        onDispose {
            // The player is passed in and may outlive this composable, so all three registrations
            // are removed here to stop callbacks into a disposed composition.
            lifecycleOwner.lifecycle.removeObserver(observer)
            exoPlayer.removeAnalyticsListener(analyticsListener)
            exoPlayer.removeListener(listener)
        }
    }

    // The effect in each branch starts when that branch enters composition. ON_PAUSE then ON_STOP
    // stays in the same branch, so the stop does not rerun it and overwrite isPlaying with false.
    when (lifecycleEvent) {
        Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP -> {
            // Remember whether playback was running, then pause
            LaunchedEffect(key1 = Unit) {
                // Must be read before pause(); afterwards it would always be false.
                isPlaying = exoPlayer.isPlaying
                exoPlayer.pause()
            }
        }

        Lifecycle.Event.ON_RESUME -> {
            LaunchedEffect(key1 = Unit) {
                // A video the user had paused stays paused on resume.
                if (isPlaying) {
                    exoPlayer.play()
                }
            }
        }

        else -> Unit
    }
}

/**
 * Schedules a message that runs when playback reaches position. The handler runs on the main
 * looper. Because it is not deleted after delivery, it fires again each time playback passes that
 * position, for example after seeking back.
 */
internal fun createPlayerMessage(
    position: Long,
    milestone: String,
    exoPlayer: ExoPlayer,
    analyticsTrackers: AnalyticsTrackers,
    videoTitle: String,
    section: String,
    screenName: String,
    subSection: String,
) {
    // The message type and payload are ignored; only reaching the position matters.
    exoPlayer.createMessage { _, _ ->
        Timber.d("percentile position: $position , $milestone")
        analyticsTrackers.trackEvent(
            GoogleAnalyticsEvent.PushVideoEvent(
                videoTitle,
                milestone,
                screenName,
                section,
                subSection
            )
        )
    }.setPosition(position)
        .setLooper(Looper.getMainLooper())
        .setDeleteAfterDelivery(false)
        .send()
}
