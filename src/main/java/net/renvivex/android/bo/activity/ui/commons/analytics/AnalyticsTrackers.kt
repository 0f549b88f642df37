package net.renvivex.android.bo.activity.ui.commons.analytics

/**
 * Sends each event to the backend of its family (AnalyticsTrackersImpl).
 */
interface AnalyticsTrackers {
    fun <T : BaseAnalyticsEvent> trackEvent(event: T)

    fun <T : BaseAnalyticsEvent> trackEvents(vararg events: T)
}
