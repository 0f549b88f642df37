/*
 * CleverTap event types form a sealed class, so a when over them can list every case without an
 * else branch.
 */
package net.renvivex.android.bo.activity.ui.commons.analytics

/**
 * The CleverTap events, with the fields of the sectionViewed and articleViewed events that
 * AnalyticsUtils pushes.
 */
sealed class CleverTapAnalyticsEvent : BaseAnalyticsEvent {

    /**
     * The time travels as a string and is passed to AnalyticsUtils as is.
     */
    data class PushSectionViewedEvent(
        val section: String,
        val sectionCode: String,
        val sectionTitle: String,
        val subSection: String,
        val time: String,
        val screenName: String
    ) : CleverTapAnalyticsEvent()

    /**
     * readMode is the only field here that is not a string. createdDate stays a string, as time
     * does in the event above.
     */
    data class PushArticleViewedEvent(
        val articleId: String,
        val articleTitle: String,
        val section: String,
        val sectionCode: String,
        val subSection: String,
        val contentType: String,
        val navigationType: String,
        val source: String,
        val createdDate: String,
        val screenName: String,
        val readMode: Boolean
    ) : CleverTapAnalyticsEvent()
}
