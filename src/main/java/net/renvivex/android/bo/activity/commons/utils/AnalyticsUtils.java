/*
 * Sends three kinds of Firebase Analytics events: app open, video interaction and screen view.
 * Each static method gets the FirebaseAnalytics instance for the given context, fills a Bundle
 * with string parameters, and puts "Not Set" in place of each null argument. It then tags the
 * bundle with the production environment value and logs it under a fixed event name. Nothing is
 * kept between calls, so the methods can be called in any order.
 */
package net.renvivex.android.bo.activity.commons.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsUtils {

    private static final String GA_ENVIRONMENT_TEST = "test";
    private static final String GA_ENVIRONMENT = "production";
    /**
     * Placeholder sent for a null argument, so every parameter key is present in each logged
     * event.
     */
    private static final String NOT_SET = "Not Set";

    private static final String DASH = "-";

    /**
     * Private so the class, which holds only static methods, cannot be instantiated.
     */
    private AnalyticsUtils() {
    }

    /**
     * Logs "appOpen" with screen name, language and environment; for example, a null languageId is
     * sent as cnt_language = "Not Set".
     */
    public static void pushOpenAppEvent(Context context, String screenName, String languageId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle eventValue = new Bundle(); // fill in any data you want to add to the event here

        eventValue.putString("screenName", screenName != null ? screenName : NOT_SET);
        eventValue.putString("cnt_language", languageId != null ? languageId : NOT_SET);

        eventValue.putString("environment", GA_ENVIRONMENT);

        firebaseAnalytics.logEvent("appOpen", eventValue);
    }

    /**
     * Logs "eventTracking" with label, action, screen, section and subsection; only null values
     * are replaced, and other values are sent as given.
     */
    public static void pushVideoEvent(Context context, String eventLabel, String eventAction, String screenName, String section, String subSection) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle eventValue = new Bundle();
        // The category is fixed, so in this method only label and action tell one video event from
        // another.
        eventValue.putString("eventCategory", "video");
        eventValue.putString("eventLabel", eventLabel != null ? eventLabel : NOT_SET);
        eventValue.putString("eventAction", eventAction != null ? eventAction : NOT_SET);
        eventValue.putString("screenName", screenName != null ? screenName : NOT_SET);

        eventValue.putString("cnt_section", section != null ? section : NOT_SET);
        eventValue.putString("cnt_subsection", subSection != null ? subSection : NOT_SET);


        // update event param
        eventValue.putString("environment", GA_ENVIRONMENT);

        firebaseAnalytics.logEvent("eventTracking", eventValue);
    }

    /**
     * Logs "screenView" with language, screen, section, subsection, article publish date and
     * article ID. The publish date is passed through as a string, so its format is whatever the
     * caller supplies.
     */
    public static void pushScreenViewEvent(Context context, String languageId, String screenName, String section, String subSection, String articlePublishDate, String articleId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle eventValue = new Bundle(); // fill in any data you want to add to the event here

        eventValue.putString("cnt_language", languageId != null ? languageId : NOT_SET);
        eventValue.putString("screenName", screenName != null ? screenName : NOT_SET);
        eventValue.putString("cnt_section", section != null ? section : NOT_SET);
        eventValue.putString("cnt_subsection", subSection != null ? subSection : NOT_SET);

        eventValue.putString("cnt_articlePubDate", articlePublishDate != null ? articlePublishDate : NOT_SET);
        eventValue.putString("cnt_articleID", articleId != null ? articleId : NOT_SET);
        eventValue.putString("environment", GA_ENVIRONMENT);

        firebaseAnalytics.logEvent("screenView", eventValue);
    }
}
