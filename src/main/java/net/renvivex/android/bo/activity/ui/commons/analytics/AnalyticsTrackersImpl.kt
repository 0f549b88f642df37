/*
 * Routes analytics events to two back ends. trackEvent sends GoogleAnalyticsEvent instances to a
 * Firebase tracker built with the language, and CleverTapAnalyticsEvent instances to a CleverTap
 * tracker. Other event types are ignored. trackEvents applies the same routing to each event in
 * order.
 */
package net.renvivex.android.bo.activity.ui.commons.analytics

import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTrackersImpl(
    firebaseAnalytics: FirebaseAnalytics,
    clevertapInstance: CleverTapAPI?,
    lang: String
) : AnalyticsTrackers {

    private val googleAnalyticsTracker = GoogleAnalyticsTrackerImpl(firebaseAnalytics, lang)
    private val cleverTapAnalyticsTrackerImpl = CleverTapAnalyticsTrackerImpl(clevertapInstance)

    /**
     * The GoogleAnalyticsEvent check comes first, so an event that matched both types would go
     * only to Firebase.
     */
    override fun <T : BaseAnalyticsEvent> trackEvent(event: T) =
        when (event) {
            is GoogleAnalyticsEvent -> {
                googleAnalyticsTracker.trackEvent(event)
            }

            is CleverTapAnalyticsEvent -> {
                cleverTapAnalyticsTrackerImpl.trackEvent(event)
            }

            else -> {
            }
        }

    override fun <T : BaseAnalyticsEvent> trackEvents(vararg events: T) {
        events.forEach { trackEvent(it) }
    }
}
