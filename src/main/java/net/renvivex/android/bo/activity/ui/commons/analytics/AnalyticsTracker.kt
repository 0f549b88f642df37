/*
 * This is the contract for sending single events and screen views to one analytics backend.
 */
package net.renvivex.android.bo.activity.ui.commons.analytics

/**
 * One analytics backend (GoogleAnalyticsTrackerImpl).
 */
interface AnalyticsTracker {
    fun <T : BaseAnalyticsEvent> trackEvent(event: T)

    fun trackScreen(screenName: String)
}
