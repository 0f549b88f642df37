/*
 * Keeps the user's choices for two kinds of push: a breaking-news topic and personalised messaging
 * through CleverTap. Both flags live in default SharedPreferences. The CleverTap subscribe and
 * unsubscribe methods flip the SDK opt-out, store the flag and then call trackTopicAnalytics,
 * which reports both flags and the theme as one user property. The topic methods have empty bodies
 * here and are open for overriding. The channel methods register Android notification channels,
 * whose NotificationChannel class needs API 26.
 */
package net.renvivex.android.bo.activity.ui.commons.utils

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.preference.PreferenceManager

import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.FirebaseApp

import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.analytics.AnalyticsTrackers
import net.renvivex.android.bo.activity.ui.commons.analytics.BaseAnalyticsEvent
import net.renvivex.android.bo.activity.ui.commons.analytics.GoogleAnalyticsEvent

open class MessagingShared(
    val trackers: AnalyticsTrackers,
    val context: Context
){


    open fun setUpMessaging(
        topicName: String,
        apiKeyOld: String,
        projectIdOld: String,
        appIdOld: String,
    ){
    }

    open fun subscribeToBreakingTopic(
        firebaseApp: FirebaseApp? = null,
        topicName: String
    ){}

    open fun unSubscribeToBreakingTopic(
        firebaseApp: FirebaseApp? = null,
        topicName: String,
        onSuccess: () -> Unit = {}
    ){}

    fun trackTopicAnalytics(){
        // Falls back to "Light" when no theme has been stored.
        val userMode = PreferenceManager.getDefaultSharedPreferences(context)
            .getString(APP_MODE_THEME,"Light") ?: "Light"


        // The flags are read at call time, so callers must write preferences first. apply updates
        // the in-memory copy at once, so the subscribe methods' reads see the new value before it
        // reaches disk.
        trackers.trackEvent(
            GoogleAnalyticsEvent.SetUserProperty(
                userMode,
                if (iSubscribeToBreakingTopic()) stateOn else stateOff,
                if (iSubscribeToCleverTap()) stateOn else stateOff
            ) as BaseAnalyticsEvent
        )
    }

    fun unSubscribeToCleverTap(){
        // If CleverTap has no default instance the opt-out is skipped, but the preference is still
        // set to false and reported.
        CleverTapAPI.getDefaultInstance(context)?.setOptOut(true)
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(prefKeyClevertap,false)
            .apply()
        trackTopicAnalytics()
    }

    fun subscribeToCleverTap(){
        CleverTapAPI.getDefaultInstance(context)?.setOptOut(false)

        // The channel is set up on each subscribe, before the flag is stored.
        CleverTapAPI.createNotificationChannel(
            MainApplication.applicationContext,
            "33",
            context.resources.getString(R.string.personalized_notifications),
            context.resources.getString(R.string.pref_personalized_notifications),
            5,
            true
        )
        PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean(prefKeyClevertap,true)
            .apply()
        trackTopicAnalytics()
    }

    /**
     * Returns true only after a stored true, because an unset key reads as false.
     */
    fun iSubscribeToBreakingTopic() =   PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean(prefKeyBreaking,false)


    fun iSubscribeToCleverTap() =    PreferenceManager.getDefaultSharedPreferences(context)
        .getBoolean(prefKeyClevertap,false)



    /**
     * Uses IMPORTANCE_HIGH, which lets breaking notifications sound and show as heads-up. Calling
     * this again with the same id is allowed, and the system then updates only the name and
     * description.
     */
    fun createBreakingChannel() {
        val channelId = context.resources.getString(R.string.breaking_news_channel_id)
        val name = context.getString(R.string.breaking)
        val descriptionText = context.getString(R.string.breaking)
        val importance = NotificationManager.IMPORTANCE_HIGH
        val mChannel = NotificationChannel(channelId, name, importance)
        mChannel.description = descriptionText
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }

    /**
     * Follows the same steps as createBreakingChannel, but with the CleverTap channel id and
     * IMPORTANCE_DEFAULT, so these notifications sound but do not pop up.
     */
    fun createClevertapChannel() {
        val channelId = context.resources.getString(R.string.clevertap_channel_id)
        val name = context.getString(R.string.personalized_notifications)
        val descriptionText = context.getString(R.string.personalized_notifications)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(channelId, name, importance)
        mChannel.description = descriptionText
        // Register the channel with the system. You can't change the importance
        // or other notification behaviors after this.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(mChannel)
    }



}
