/*
 * Turns each CleverTap event object into the matching AnalyticsUtils push call, passing its fields
 * in the order that call takes them. The CleverTap instance is fixed at construction, so a null
 * one drops every event for the life of this tracker.
 */
package net.renvivex.android.bo.activity.ui.commons.analytics

import com.clevertap.android.sdk.CleverTapAPI
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils

/**
 * Pushes each CleverTap event to the given instance through AnalyticsUtils. Without an instance
 * (no CleverTap account in the manifest) the events are dropped.
 */
class CleverTapAnalyticsTrackerImpl(private val cleverTapAPI: CleverTapAPI?) {

    /**
     * This takes only the CleverTap family, not any BaseAnalyticsEvent, so callers must route
     * those events here themselves.
     */
    fun trackEvent(event: CleverTapAnalyticsEvent) {
        // When there is no instance, the method returns at once, and nothing is queued or kept for
        // later.
        val cleverTap = cleverTapAPI ?: return
        // Each event subclass maps to exactly one push call, so a new event type needs its own
        // branch here.
        when (event) {
            is CleverTapAnalyticsEvent.PushSectionViewedEvent ->
                AnalyticsUtils.pushClevertapSectionViewedEvent(
                    cleverTap,
                    event.section,
                    event.sectionCode,
                    event.sectionTitle,
                    event.subSection,
                    event.time,
                    event.screenName
                )

            is CleverTapAnalyticsEvent.PushArticleViewedEvent ->
                AnalyticsUtils.pushClevertapArticleViewedEvent(
                    cleverTap,
                    event.articleId,
                    event.articleTitle,
                    event.section,
                    event.sectionCode,
                    event.subSection,
                    event.contentType,
                    event.navigationType,
                    event.source,
                    event.createdDate,
                    event.screenName,
                    event.readMode
                )
        }
    }
}
