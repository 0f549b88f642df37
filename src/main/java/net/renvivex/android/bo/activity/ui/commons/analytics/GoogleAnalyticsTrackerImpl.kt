/*
 * Turns each supported GoogleAnalyticsEvent subtype into a Firebase Analytics call. Most subtypes
 * log an "eventTracking" event, whose Bundle carries a fixed eventCategory plus the event's label,
 * action, screen and section fields. The screen-view subtypes log "screenView" and then call
 * trackScreen, which also logs Firebase's standard screen_view event. SetUserProperty sets three
 * user properties instead of logging an event, and any other subtype is ignored.
 */
package net.renvivex.android.bo.activity.ui.commons.analytics

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics

class GoogleAnalyticsTrackerImpl(
    private val firebaseAnalytics: FirebaseAnalytics,
    private val lang: String
) : AnalyticsTracker {

    override fun <T : BaseAnalyticsEvent> trackEvent(event: T) {
        when (event) {
            is GoogleAnalyticsEvent.PushArticleSavedEvent -> {
                // The save, link and video events build the same bundle and differ only in
                // eventCategory. The font-size event uses the same layout but has no platform key.
                val bundle = Bundle().apply {
                    putString("eventCategory", "saveForLater")
                    // platform is added only when it is non-empty, so an empty value leaves the
                    // key out instead of sending a blank string.
                    if (event.platform.isNotEmpty()) {
                        putString("platform", event.platform)
                    }
                    putString("eventLabel", event.eventLabel)
                    putString("eventAction", event.eventAction)
                    putString("screenName", event.screenName)
                    putString("cnt_section", event.section)
                    putString("cnt_subsection", event.subSection)
                }
                firebaseAnalytics.logEvent("eventTracking", bundle)
            }

            is GoogleAnalyticsEvent.PushFontSizeEvent -> {
                val bundle = Bundle().apply {
                    putString("eventCategory", "accessibility")
                    putString("eventLabel", event.eventLabel)
                    putString("eventAction", event.eventAction)
                    putString("screenName", event.screenName)
                    putString("cnt_section", event.section)
                    putString("cnt_subsection", event.subSection)
                }
                firebaseAnalytics.logEvent("eventTracking", bundle)
            }

            is GoogleAnalyticsEvent.PushLinkClickedEvent -> {
                val bundle = Bundle().apply {
                    putString("eventCategory", "external links")
                    if (event.platform.isNotEmpty()) {
                        putString("platform", event.platform)
                    }
                    putString("eventLabel", event.eventLabel)
                    putString("eventAction", event.eventAction)
                    putString("screenName", event.screenName)
                    putString("cnt_section", event.section)
                    putString("cnt_subsection", event.subSection)
                }
                firebaseAnalytics.logEvent("eventTracking", bundle)
            }

            is GoogleAnalyticsEvent.PushScreenViewEvent -> {
                val bundle = Bundle().apply {
                    // Screen views carry the constructor's language and a fixed environment value
                    // in place of the category, label and action fields.
                    putString("cnt_language", lang)
                    if (event.platform.isNotEmpty()) {
                        putString("platform", event.platform)
                    }
                    putString("screenName", event.screenName)
                    putString("cnt_section", event.section)
                    putString("cnt_subsection", event.subSection)
                    putString("environment", "production")
                    // Article fields are sent only when articleId is neither null nor empty, and
                    // the boolean readMode becomes the string on or off. For example, articleId
                    // "42" with readMode true adds cnt_articleID=42 and readMode=on.
                    if (!event.articleId.isNullOrEmpty()) {
                        putString("cnt_articleID", event.articleId)
                        putString("cnt_articlePubDate", event.articlePubDate)
                        if (event.readMode) putString(
                            "readMode",
                            "on"
                        ) else putString("readMode", "off")
                    }
                }
                firebaseAnalytics.logEvent("screenView", bundle)
                // Besides the custom screenView event, this also logs the standard screen_view
                // event with the same screen name.
                trackScreen(event.screenName)
            }

            is GoogleAnalyticsEvent.PushVideoEvent -> {
                val bundle = Bundle().apply {
                    putString("eventCategory", "video")
                    if (event.platform.isNotEmpty()) {
                        putString("platform", event.platform)
                    }
                    putString("eventLabel", event.eventLabel)
                    putString("eventAction", event.eventAction)
                    putString("screenName", event.screenName)
                    putString("cnt_section", event.section)
                    putString("cnt_subsection", event.subSection)
                }
                firebaseAnalytics.logEvent("eventTracking", bundle)
            }

            is GoogleAnalyticsEvent.SetUserProperty -> {
                // These calls set properties on the user rather than logging an event, and
                // Firebase attaches them to events logged afterwards.
                firebaseAnalytics.setUserProperty("theme", event.theme)
                firebaseAnalytics.setUserProperty("breaking_news", event.breakingState)
                firebaseAnalytics.setUserProperty("custom_news", event.customState)
            }

            is GoogleAnalyticsEvent.AktharPlayerEvent -> {
                val bundle = Bundle().apply {
                    putString("cnt_vidaud", event.vidaud)
                    putString("cnt_streamingType", event.streamingType)
                    putString("cnt_mediaType", event.mediaType)
                    // Null program and media fields are replaced with empty strings, so those keys
                    // are present in every player bundle.
                    putString("cnt_prog", event.programTitle ?: "")
                    putString("cnt_progId", event.programId ?: "")
                    putString("cnt_progCategory", event.programCategory ?: "")
                    putString("cnt_progSeason", event.programSession)
                    putString("cnt_progEpisode", event.programEpisodeTitle ?: "")
                    putString("cnt_mediaId", event.mediaId ?: "")
                    putString("cnt_streamId", event.streamId ?: "")
                    putString("screenName", event.pagePath ?: "")
                    // The player's own event name goes into a parameter called event, while the
                    // name that is logged stays eventTracking.
                    putString("event", event.eventName)
                }
                firebaseAnalytics.logEvent("eventTracking", bundle)
            }

            is GoogleAnalyticsEvent.AktharPushProgramEvent -> {
                val bundle = Bundle().apply {
                    putString("cnt_prog", event.programTitle ?: "")
                    putString("cnt_progCategory", event.programCategory ?: "")
                    putString("cnt_progEpisode", event.programEpisodeTitle ?: "")
                    // The screenName parameter comes from pagePath, but trackScreen gets the
                    // event's screenName field, so the two values can differ.
                    putString("screenName", event.pagePath ?: "")
                }
                firebaseAnalytics.logEvent("screenView", bundle)
                trackScreen(event.screenName ?: "")
            }

            else -> {}
        }
    }

    /**
     * Uses Firebase's predefined SCREEN_VIEW event and its screen_name parameter, unlike the
     * custom screenView event logged above.
     */
    override fun trackScreen(screenName: String) {
        val bundle = Bundle()
        bundle.putString("screen_name", screenName)
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }
}
