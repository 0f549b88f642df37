/*
 * Defines a closed set of analytics event records, each an immutable data class of mostly string
 * fields. Because the base type is sealed, an exhaustive `when` over it must cover every subtype
 * listed here.
 */
package net.renvivex.android.bo.activity.ui.commons.analytics

/**
 * It implements BaseAnalyticsEvent without calling a constructor, so that supertype is an
 * interface.
 */
sealed class GoogleAnalyticsEvent : BaseAnalyticsEvent {

    /**
     * The media fields default to video, vod, episode and session "1". streamId defaults to an
     * empty string, not null.
     */
    data class AktharPlayerEvent(
        val vidaud: String = "video",
        val streamingType: String = "vod",
        val mediaType: String = "episode",
        val programTitle: String?,
        val programId: String?,
        val programCategory: String?,
        val programSession: String = "1",
        val programEpisodeTitle: String?,
        val mediaId: String?,
        val streamId: String? = "",
        val pagePath: String?,
        val eventName: String
    ) : GoogleAnalyticsEvent()

    /**
     * Only programTitle has a default. The nullable fields still have to be passed, even as null.
     */
    data class AktharPushProgramEvent(
        val programTitle: String? = "",
        val screenName: String?,
        val programCategory: String?,
        val programEpisodeTitle: String?,
        val pagePath: String?
    ) : GoogleAnalyticsEvent()

    /**
     * platform defaults to an empty string, unlike the other required fields.
     */
    data class PushArticleSavedEvent(
        val eventLabel: String,
        val eventAction: String,
        val screenName: String,
        val section: String,
        val subSection: String,
        val platform: String = ""
    ) : GoogleAnalyticsEvent()

    /**
     * Same shape as the saved-article event but without platform.
     */
    data class PushFontSizeEvent(
        val eventLabel: String,
        val eventAction: String,
        val screenName: String,
        val section: String,
        val subSection: String,
    ) : GoogleAnalyticsEvent()

    data class PushLinkClickedEvent(
        val eventLabel: String,
        /**
         * Action label
         */
        val eventAction: String,
        val screenName: String,
        val section: String,
        val subSection: String,
        val platform: String = ""
    ) : GoogleAnalyticsEvent()

    /**
     * readMode is the only non-string field, and platform the only default.
     */
    data class PushScreenViewEvent(
        val screenName: String,
        val section: String,
        val sectionTitle: String?,
        val subSection: String,
        val time: String?,
        val articleId: String?,
        val articleTitle: String?,
        val articlePubDate: String?,
        val contentType: String?,
        val navigationType: String?,
        val source: String?,
        val readMode: Boolean,
        val platform: String = ""
    ) : GoogleAnalyticsEvent()

    data class PushVideoEvent(
        val eventLabel: String,
        /**
         * Action label
         */
        val eventAction: String,
        val screenName: String,
        val section: String,
        val subSection: String,
        val platform: String = ""
    ) : GoogleAnalyticsEvent()

    /**
     * All three values are required non-null strings. There are no screen or section fields.
     */
    data class SetUserProperty(
        val theme: String,
        val breakingState: String,
        val customState: String
    ) : GoogleAnalyticsEvent()
}
