/*
 * Reports app usage to Firebase Analytics and CleverTap through stateless static helpers. Each
 * Firebase method fetches the FirebaseAnalytics instance from the given Context, fills a Bundle
 * with string parameters and logs one named event. pushScreenViewEvent also sends the CleverTap
 * event: it calls the article helper when articleId is non-null and the section helper otherwise.
 * The CleverTap helpers take a ready CleverTapAPI instance and push a map of values. The object
 * holds no fields, so calls may come in any order.
 */
package net.renvivex.android.bo.activity.ui.commons.util

import android.content.Context
import android.os.Bundle
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics

object AnalyticsUtils {
    /**
     * Sent as the "environment" parameter of every screenView event; as a const it is fixed at
     * compile time and cannot vary by build at runtime.
     */
    const val GA_ENVIRONMENT = "production"
    /**
     * Logs "appOpen" with only the screen name and language, without the eventCategory used by the
     * eventTracking methods.
     */
    @JvmStatic
    fun pushOpenAppEvent(
        context: Context,
        screenName: String,
        lang: String
    ) {
        // The instance is looked up on every call rather than stored, which keeps this object free
        // of state.
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("screenName", screenName)
        bundle.putString("cnt_language", lang)
        mFirebaseAnalytics.logEvent("appOpen", bundle)
    }

    /**
     * Logs "eventTracking" with eventCategory "video". The saved, shared, link and font-size
     * methods send the same six parameters under the same event name, so reports can tell these
     * five apart only by eventCategory.
     */
    @JvmStatic
    fun pushVideoEvent(
        context: Context,
        eventLabel: String,
        eventAction: String,
        screenName: String,
        section: String,
        subSection: String
    ) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("eventCategory", "video")
        bundle.putString("eventLabel", eventLabel)
        bundle.putString("eventAction", eventAction)
        bundle.putString("screenName", screenName)
        bundle.putString("cnt_section", section)
        bundle.putString("cnt_subsection", subSection)
        mFirebaseAnalytics.logEvent("eventTracking", bundle)
    }

    /**
     * The nullable parameters are required in pairs by branch. With an articleId, articleTitle,
     * contentType, navigationType, source and articlePubDate must be non-null. Without one,
     * sectionTitle and time must be non-null. Otherwise a !! throws NullPointerException before
     * the Firebase event is logged.
     */
    @JvmStatic
    fun pushScreenViewEvent(
        context: Context,
        lang: String,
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
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // The result is nullable-typed, and the !! in both branches throws if no default CleverTap
        // instance is available.
        val mClevertapDefaultInstance = CleverTapAPI.getDefaultInstance(context)
        val bundle = Bundle()
        bundle.putString("cnt_language", lang)
        bundle.putString("screenName", screenName)
        bundle.putString("cnt_section", section)
        bundle.putString("cnt_subsection", subSection)
        bundle.putString("environment", GA_ENVIRONMENT)

        // An article id means an article screen; otherwise a section screen is reported
        if (articleId != null) {
            bundle.putString("cnt_articleID", articleId)
            bundle.putString("cnt_articlePubDate", articlePubDate)
            // Firebase receives readMode as the string "on" or "off", while the CleverTap article
            // event receives the raw Boolean.
            bundle.putString("readMode", if (readMode) "on" else "off")
            // screenName fills both sectionCode and screenName. For example, screenName "home"
            // yields sectionCode "home" and screenName "home" in the articleViewed map.
            pushClevertapArticleViewedEvent(
                mClevertapDefaultInstance!!,
                articleId,
                articleTitle!!,
                section,
                screenName,
                subSection,
                contentType!!,
                navigationType!!,
                source!!,
                articlePubDate!!,
                screenName,
                readMode
            )
        } else {
            // As in the article branch, screenName also serves as sectionCode. The sectionViewed
            // event always carries the same value under both keys.
            pushClevertapSectionViewedEvent(
                mClevertapDefaultInstance!!,
                section,
                screenName,
                sectionTitle!!,
                subSection,
                time!!,
                screenName
            )
        }
        // This runs only after the CleverTap helper returns, so any null failure above means no
        // screenView is logged to Firebase.
        mFirebaseAnalytics.logEvent("screenView", bundle)
    }

    /**
     * The same parameters as pushVideoEvent, differing only in eventCategory "saveForLater".
     */
    @JvmStatic
    fun pushArticleSavedEvent(
        context: Context,
        eventLabel: String,
        eventAction: String,
        screenName: String,
        section: String,
        subSection: String
    ) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("eventCategory", "saveForLater")
        bundle.putString("eventLabel", eventLabel)
        bundle.putString("eventAction", eventAction)
        bundle.putString("screenName", screenName)
        bundle.putString("cnt_section", section)
        bundle.putString("cnt_subsection", subSection)
        mFirebaseAnalytics.logEvent("eventTracking", bundle)
    }

    /**
     * The category value "social sharing" contains a space, unlike the other camel-case
     * categories.
     */
    @JvmStatic
    fun pushArticleSharedEvent(
        context: Context,
        eventLabel: String,
        eventAction: String,
        screenName: String,
        section: String,
        subSection: String
    ) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("eventCategory", "social sharing")
        bundle.putString("eventLabel", eventLabel)
        bundle.putString("eventAction", eventAction)
        bundle.putString("screenName", screenName)
        bundle.putString("cnt_section", section)
        bundle.putString("cnt_subsection", subSection)
        mFirebaseAnalytics.logEvent("eventTracking", bundle)
    }

    /**
     * The same structure under eventCategory "external links".
     */
    @JvmStatic
    fun pushLinkClickedEvent(
        context: Context,
        eventLabel: String,
        eventAction: String,
        screenName: String,
        section: String,
        subSection: String
    ) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("eventCategory", "external links")
        bundle.putString("eventLabel", eventLabel)
        bundle.putString("eventAction", eventAction)
        bundle.putString("screenName", screenName)
        bundle.putString("cnt_section", section)
        bundle.putString("cnt_subsection", subSection)
        mFirebaseAnalytics.logEvent("eventTracking", bundle)
    }

    /**
     * The same structure under eventCategory "accessibility".
     */
    @JvmStatic
    fun pushFontSizeEvent(
        context: Context,
        eventLabel: String,
        eventAction: String,
        screenName: String,
        section: String,
        subSection: String
    ) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val bundle = Bundle()
        bundle.putString("eventCategory", "accessibility")
        bundle.putString("eventLabel", eventLabel)
        bundle.putString("eventAction", eventAction)
        bundle.putString("screenName", screenName)
        bundle.putString("cnt_section", section)
        bundle.putString("cnt_subsection", subSection)
        mFirebaseAnalytics.logEvent("eventTracking", bundle)
    }

    /**
     * Sets three Firebase user properties rather than logging an event. They stay on the user and
     * apply to events logged after this call.
     */
    @JvmStatic
    fun setUserProperty(context: Context, theme: String, breakingState: String, customState: String) {
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
        mFirebaseAnalytics.setUserProperty("theme", theme)
        mFirebaseAnalytics.setUserProperty("breaking_news", breakingState)
        mFirebaseAnalytics.setUserProperty("custom_news", customState)
    }

    /**
     * Pushes "sectionViewed" with six string entries. The map is typed MutableMap<String, Any>, so
     * every value must be non-null, which is why the caller unwraps with !! first.
     */
    @JvmStatic
    fun pushClevertapSectionViewedEvent(
        clevertapInstance: CleverTapAPI,
        section: String,
        sectionCode: String,
        sectionTitle: String,
        subSection: String,
        time: String,
        screenName: String
    ) {
        val sectionViewedEvent: MutableMap<String, Any> = HashMap()
        sectionViewedEvent["section"] = section
        sectionViewedEvent["subSection"] = subSection
        sectionViewedEvent["sectionCode"] = sectionCode
        sectionViewedEvent["sectionTitle"] = sectionTitle
        sectionViewedEvent["time"] = time
        sectionViewedEvent["screenName"] = screenName
        clevertapInstance.pushEvent("sectionViewed", sectionViewedEvent)
    }

    /**
     * Pushes "articleViewed"; unlike the Firebase bundle, readMode is stored as a Boolean, and
     * createdDate holds whatever pubDate string the caller passes.
     */
    @JvmStatic
    fun pushClevertapArticleViewedEvent(
        clevertapInstance: CleverTapAPI,
        articleId: String,
        articleTitle: String,
        section: String,
        sectionCode: String,
        subSection: String,
        contentType: String,
        navigationType: String,
        source: String,
        createdDate: String,
        screenName: String,
        readMode: Boolean
    ) {
        val articleViewedEvent: MutableMap<String, Any> = HashMap()
        articleViewedEvent["articleId"] = articleId
        articleViewedEvent["articleTitle"] = articleTitle
        articleViewedEvent["section"] = section
        articleViewedEvent["sectionCode"] = sectionCode
        articleViewedEvent["subSection"] = subSection
        articleViewedEvent["contentType"] = contentType
        articleViewedEvent["navigationType"] = navigationType
        articleViewedEvent["source"] = source
        articleViewedEvent["createdDate"] = createdDate
        articleViewedEvent["screenName"] = screenName
        articleViewedEvent["readMode"] = readMode
        clevertapInstance.pushEvent("articleViewed", articleViewedEvent)
    }

    /**
     * Pushes "videoWatchedDuration" with both durations as Long values. The code does not fix
     * their unit, so callers must agree on one. This method is not called within this object.
     */
    @JvmStatic
    fun pushClevertapVideoEvent(
        clevertapInstance: CleverTapAPI,
        articleId: String,
        articleTitle: String,
        section: String,
        sectionCode: String,
        subSection: String,
        contentType: String,
        videoDuration: Long,
        watchedDuration: Long,
        videoResolution: String
    ) {
        val articleViewedEvent: MutableMap<String, Any> = HashMap()
        articleViewedEvent["articleId"] = articleId
        articleViewedEvent["articleTitle"] = articleTitle
        articleViewedEvent["section"] = section
        articleViewedEvent["sectionCode"] = sectionCode
        articleViewedEvent["subSection"] = subSection
        articleViewedEvent["contentType"] = contentType
        articleViewedEvent["videoDuration"] = videoDuration
        articleViewedEvent["watchedDuration"] = watchedDuration
        articleViewedEvent["videoResolution"] = videoResolution
        clevertapInstance.pushEvent("videoWatchedDuration", articleViewedEvent)
    }

    /**
     * Pushes "liveStreamWatchedDuration" keyed by code and type instead of article fields, with
     * the watched duration and resolution.
     */
    @JvmStatic
    fun pushClevertapStreamEvent(
        clevertapInstance: CleverTapAPI,
        code: String,
        type: String,
        watchedDuration: Long,
        videoResolution: String
    ) {
        val articleViewedEvent: MutableMap<String, Any> = HashMap()
        articleViewedEvent["code"] = code
        articleViewedEvent["type"] = type
        articleViewedEvent["watchedDuration"] = watchedDuration
        articleViewedEvent["videoResolution"] = videoResolution
        clevertapInstance.pushEvent("liveStreamWatchedDuration", articleViewedEvent)
    }
}
