package net.renvivex.android.bo.activity.ui.commons.analytics

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.exoplayer.ExoPlayer
import com.bitmovin.analytics.api.AnalyticsConfig
import com.bitmovin.analytics.api.CustomData
import com.bitmovin.analytics.api.SourceMetadata
import com.bitmovin.analytics.media3.exoplayer.api.IMedia3ExoPlayerCollector
import net.renvivex.android.bo.activity.ui.commons.R

/**
 * A CompositionLocal for providing an AnalyticsTracker instance to the Composable tree.
 *
 * This ensures that any Composable within the scope of the provider can access the
 * AnalyticsTracker implementation without explicitly passing it down through the hierarchy.
 */
val LocalAnalyticsTracker = staticCompositionLocalOf<AnalyticsTrackers> {
    // Reading the local with no ProvideAnalyticsTracker above it throws.
    error("No AnalyticsTracker provided")
}

/**
 * Provides an AnalyticsTracker instance to the Composable tree.
 *
 * @param analyticsTracker The implementation of AnalyticsTracker to be provided.
 * @param content The composable content that will have access to the analytics tracker.
 */
@Composable
fun ProvideAnalyticsTracker(analyticsTracker: AnalyticsTrackers, content: @Composable () -> Unit) {
    CompositionLocalProvider(
        LocalAnalyticsTracker provides remember { analyticsTracker }
    ) {
        content()
    }
}

/**
 * Builds a collector tagged with the video's metadata but not attached to any player. The caller
 * must attach and detach it.
 */
fun initBitmovinAnalytics(
    articleUUID: String,
    videoTitle: String,
    articleUrl: String,
    context: Context,
    isLive: Boolean = false
): IMedia3ExoPlayerCollector {
    // Create the analytics config
    val analyticsConfig = AnalyticsConfig(
        key = "YOUR_BITMOVIN_ANALYTICS_LICENSE_KEY"
    )
    val collector = IMedia3ExoPlayerCollector.Factory.create(context, analyticsConfig)
    // customData1 carries the article URL and customData2 the app language resource.
    val customData = CustomData(customData1 = articleUrl, customData2 = context.getString(R.string.app_lang))
    collector.setSourceMetadata(
        SourceMetadata(
            title = videoTitle,
            videoId = articleUUID,
            cdnProvider = "fastly",
            isLive = isLive,
            customData = customData
        )
    )
    return collector
}

@Composable
fun attachBitmovinAnalytics(
    player: ExoPlayer,
    articleUUID: String,
    videoTitle: String,
    articleUrl: String,
    isLive: Boolean = false
) {

    val context = LocalContext.current

    var lifecycle: Lifecycle.Event by remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }
    val lifecycleOwner = LocalLifecycleOwner.current
    val collector = initBitmovinAnalytics(
        articleUUID,
        videoTitle,
        articleUrl,
        context,
        isLive
    )

    // The player is attached when the effect starts and detached when it leaves the composition or
    // lifecycleOwner changes.
    DisposableEffect(lifecycleOwner, player) {

        val lifecycleObserver = LifecycleEventObserver { _, event ->
            lifecycle = event
        }

        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        collector.attachPlayer(player)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
            collector.detachPlayer()

        }
    }
}

@Composable
fun TrackScreenViewStartEvent(
    screenName: String,
    section: String,
    sectionTitle: String?,
    subSection: String,
    time: String?,
    articleId: String?,
    articleTitle: String?,
    articlePubDate: String?,
    contentType: String?,
    navigationType: String?,
    source: String?,
    readMode: Boolean
) {

    val tracker = LocalAnalyticsTracker.current

    // Starting at ON_CREATE keeps anything from being sent until the observer reports ON_RESUME. A
    // newly added observer is also replayed the events up to the owner's current state, so an
    // already resumed screen is still tracked.
    var lifecycle: Lifecycle.Event by remember { mutableStateOf(Lifecycle.Event.ON_CREATE) }
    val lifecycleOwner = LocalLifecycleOwner.current

    DisposableEffect(lifecycleOwner) {

        // Create an observer that records the latest lifecycle event
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            lifecycle = event
        }

        // Add the observer to the lifecycle
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)

        // When the effect leaves the Composition, remove the observer
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    // This runs in an effect keyed on lifecycle, so it runs again on each recorded event, and
    // every new ON_RESUME, such as a return to the foreground, sends the pair of events
    // again.
    // The event is read once here, so an effect that starts after a later event arrived still
    // acts on its own one.
    val event = lifecycle
    LaunchedEffect(event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {

                // A null or empty articleId means a section view. Otherwise an article view is sent,
                // and articleId is known non-null there.
                val cleverTapEvent = if (articleId.isNullOrEmpty()) {
                    CleverTapAnalyticsEvent.PushSectionViewedEvent(
                        section,
                        screenName,
                        sectionTitle ?: "",
                        subSection,
                        time ?: "",
                        screenName
                    )
                } else {
                    CleverTapAnalyticsEvent.PushArticleViewedEvent(
                        articleId,
                        articleTitle ?: "",
                        section,
                        screenName,
                        subSection,
                        contentType ?: "",
                        navigationType ?: "",
                        source ?: "",
                        articlePubDate ?: "",
                        screenName,
                        readMode
                    )
                }

                // Google Analytics gets the nullable fields as they are, while the CleverTap event
                // above has nulls replaced by "".
                tracker.trackEvents(
                    GoogleAnalyticsEvent.PushScreenViewEvent(
                        screenName,
                        section,
                        sectionTitle,
                        subSection,
                        time,
                        articleId,
                        articleTitle,
                        articlePubDate,
                        contentType,
                        navigationType,
                        source,
                        readMode
                    ),
                    cleverTapEvent
                )


            }
            else -> {}
        }
    }
}
