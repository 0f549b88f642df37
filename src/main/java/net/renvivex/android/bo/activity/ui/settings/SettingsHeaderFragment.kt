/*
 * Loads the header preference screen from XML and reacts to switch changes. It sets the app's
 * night mode, subscribes to or leaves a Firebase Messaging topic, turns Firebase Analytics
 * collection on or off, and opts CleverTap in or out. One shared-preferences listener does this
 * work; it is registered in onResume and removed in onPause, so it handles no changes made while
 * the fragment is paused. onResume also sends a screen-view event when the google_analytics flag
 * is set and the fragment is visible. While that flag is on, the theme, breaking and clevertap
 * branches also push a user property of theme, breaking state and CleverTap state, each read fresh
 * from the preferences.
 */
package net.renvivex.android.bo.activity.ui.settings

import android.app.NotificationManager
import android.content.SharedPreferences
import android.os.Bundle

import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat

import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils

import timber.log.Timber

class SettingsHeaderFragment : PreferenceFragmentCompat() {

    /**
     * The listener compares each changed key with these strings, and findPreference(...)!! throws
     * if no preference with that key is on this screen.
     */
    private val prefKeyGoogleAnalytics = "google_analytics"
    private val prefKeyBitmovinAnalytics = "bitmovin_analytics"
    private val prefKeyClevertap = "clevertap"
    /**
     * Goes after "/" plus app_lang to form the screen path; with an app_lang of "en" the path is
     * "/en/settings/".
     */
    private val settingsPostfix = "/settings/"

    /**
     * The values sent as the breaking-news and CleverTap parts of the user property.
     */
    private val stateOn = "on"
    private val stateOff = "off"

    /**
     * The theme value sent in the user property: dark when the stored theme flag is true, light
     * otherwise.
     */
    private val themeLight = "light"
    private val themeDark = "dark"

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Load the preferences from an XML resource
        setPreferencesFromResource(R.xml.header_preferences, rootKey)
    }

    /**
     * The listener is registered here and removed in onPause, so it only runs while the fragment
     * is resumed.
     */
    override fun onResume() {
        super.onResume()
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(listener)

        // Reads the default shared preferences, and the event fires only when analytics is on and
        // the fragment is visible.
        if (PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getBoolean(prefKeyGoogleAnalytics, false) && isVisible
        ) {
            // Passes the app language and the settings path; every other argument is empty, null
            // or false.
            AnalyticsUtils.pushScreenViewEvent(
                requireContext(),
                requireContext().resources.getString(R.string.app_lang),
                "/" + resources.getString(R.string.app_lang) + settingsPostfix,
                "",
                "",
                "",
                "",
                null,
                null, null, null, null, null, false
            )
        }
    }

    override fun onPause() {
        super.onPause()
        // This must unregister the same listener instance that onResume registered, which is why
        // the listener is a property.
        preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(listener)
    }


    /**
     * s is the key of the changed preference. Only the keys tested below are handled, and any
     * other key does nothing.
     */
    val listener =
        SharedPreferences.OnSharedPreferenceChangeListener { sharedPreferences, s ->

            val googleAnalyticsPref =
                sharedPreferences.getBoolean(prefKeyGoogleAnalytics, false)

            // With system_theme checked, the app follows the device night mode and the theme
            // switch is ignored; when it is unchecked, the theme switch picks dark or light.
            if (s == "system_theme") {
                // The checked state comes from the Preference object, not from sharedPreferences.
                val systemThemePref = findPreference<Preference>(s)!! as SwitchPreferenceCompat

                if (systemThemePref.isChecked) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                } else {
                    val themePref = findPreference<Preference>("theme")!! as SwitchPreferenceCompat

                    if (themePref.isChecked) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        if (googleAnalyticsPref) {
                            // The breaking state is "on" only when the stored breaking flag is
                            // true; a missing key counts as false.
                            var bb = stateOn
                            if (!sharedPreferences.getBoolean("breaking", false))
                                bb = stateOff
                            // The CleverTap state is worked out the same way from the clevertap
                            // key.
                            var bd = stateOn
                            if (!sharedPreferences.getBoolean(prefKeyClevertap, false))
                                bd = stateOff
                            // Arguments go in the order theme, breaking, CleverTap; dark theme
                            // with breaking on and CleverTap off gives (dark, on, off).
                            AnalyticsUtils.setUserProperty(
                                requireContext(), themeDark, bb, bd
                            )
                        }

                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        if (googleAnalyticsPref) {
                            var bb = stateOn
                            if (!sharedPreferences.getBoolean("breaking", false))
                                bb = stateOff
                            var bd = stateOn
                            if (!sharedPreferences.getBoolean(prefKeyClevertap, false))
                                bd = stateOff
                            AnalyticsUtils.setUserProperty(
                                requireContext(), themeLight, bb, bd
                            )
                        }

                    }
                }

            } else if (s == "theme") {
                // A theme change is applied only while system_theme is off; otherwise nothing
                // happens, not even the analytics push.
                val systemThemePref = findPreference<Preference>("system_theme")!! as SwitchPreferenceCompat
                if (systemThemePref.isChecked.not()) {
                    val themePref = findPreference<Preference>(s)!! as SwitchPreferenceCompat
                    if (themePref.isChecked) {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                        if (googleAnalyticsPref) {
                            var bb = stateOn
                            if (!sharedPreferences.getBoolean("breaking", false))
                                bb = stateOff
                            var bd = stateOn
                            if (!sharedPreferences.getBoolean(prefKeyClevertap, false))
                                bd = stateOff
                            AnalyticsUtils.setUserProperty(requireContext(), themeDark, bb, bd)
                        }

                    } else {
                        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                        if (googleAnalyticsPref) {
                            var bb = stateOn
                            if (!sharedPreferences.getBoolean("breaking", false))
                                bb = stateOff
                            var bd = stateOn
                            if (!sharedPreferences.getBoolean(prefKeyClevertap, false))
                                bd = stateOff
                            AnalyticsUtils.setUserProperty(requireContext(), themeLight, bb, bd)
                        }
                    }
                }
            } else if (s == "breaking") {
                val breakingPref = findPreference<Preference>(s)!!
                if ((breakingPref as SwitchPreferenceCompat).isChecked) {
                    // The outcome of the subscription is only logged, and the switch stays checked
                    // even if the subscription fails.
                    FirebaseMessaging.getInstance().subscribeToTopic("breakingandroid")
                        .addOnCompleteListener { task ->
                            val msg = if (!task.isSuccessful) "fcm subscription failed"
                            else "fcm subscribed"
                            Timber.d("fcm subscription status: %s", msg)
                        }

                    if (googleAnalyticsPref) {
                        // The theme for the property comes from the stored theme flag, even while
                        // system_theme is on.
                        var theme = themeLight
                        if (sharedPreferences.getBoolean("theme", false))
                            theme = themeDark

                        var bd = stateOn
                        if (!sharedPreferences.getBoolean(prefKeyClevertap, false))
                            bd = stateOff
                        // The breaking state is passed as "on" directly, because this branch runs
                        // only with the switch checked.
                        AnalyticsUtils.setUserProperty(requireContext(), theme, stateOn, bd)
                    }


                } else {
                    // Unsubscribing has no completion listener, so its result is not logged.
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("breakingandroid")
                    if (googleAnalyticsPref) {
                        var theme = themeLight
                        if (sharedPreferences.getBoolean("theme", false))
                            theme = themeDark

                        var bd = stateOn
                        if (!sharedPreferences.getBoolean(prefKeyClevertap, false))
                            bd = stateOff
                        AnalyticsUtils.setUserProperty(requireContext(), theme, stateOff, bd)
                    }

                }
            } else if (s == prefKeyGoogleAnalytics) {
                // Applies the switch to Firebase Analytics collection through the application
                // context; this branch pushes no user property.
                val googleAnalyticsPref = findPreference<Preference>(s)!!
                if ((googleAnalyticsPref as SwitchPreferenceCompat).isChecked) {
                    FirebaseAnalytics.getInstance(MainApplication.applicationContext)
                        .setAnalyticsCollectionEnabled(true)
                } else {
                    FirebaseAnalytics.getInstance(MainApplication.applicationContext)
                        .setAnalyticsCollectionEnabled(false)
                }
            } else if (s == prefKeyBitmovinAnalytics) {
                val bitmovinAnalyticsPref = findPreference<Preference>(s)!!
                (bitmovinAnalyticsPref as SwitchPreferenceCompat).isChecked
            } else if (s == prefKeyClevertap) {
                // The instance is nullable, so the safe calls below skip the opt-in or opt-out
                // when it is null.
                val cleverTapAPI =
                    CleverTapAPI.getDefaultInstance(MainApplication.applicationContext)
                val cleverTapPref = findPreference<Preference>(s)!!
                // The same fixed channel id is passed to createNotificationChannel each time the
                // switch is turned on.
                val notificationChannelId = "33"

                if ((cleverTapPref as SwitchPreferenceCompat).isChecked) {
                    cleverTapAPI?.setOptOut(false)

                    // Runs on every opt-in, including when cleverTapAPI is null, with maximum
                    // importance.
                    CleverTapAPI.createNotificationChannel(
                        MainApplication.applicationContext,
                        notificationChannelId,
                        requireContext().resources.getString(R.string.personalized_notifications),
                        requireContext().resources.getString(R.string.pref_personalized_notifications),
                        NotificationManager.IMPORTANCE_MAX,
                        true
                    )


                    if (googleAnalyticsPref) {
                        var theme = themeLight
                        if (sharedPreferences.getBoolean("theme", false))
                            theme = themeDark

                        // Here the breaking state starts as off and flips to on, which gives the
                        // same result as the other branches.
                        var bb = stateOff
                        if (sharedPreferences.getBoolean("breaking", false))
                            bb = stateOn


                        AnalyticsUtils.setUserProperty(
                            requireContext(),
                            theme,
                            bb,
                            stateOn
                        )
                    }


                } else {
                    // Opting out changes only the opt-out flag and leaves the notification channel
                    // in place.
                    cleverTapAPI?.setOptOut(true)

                    if (googleAnalyticsPref) {
                        var theme = themeLight
                        if (sharedPreferences.getBoolean("theme", false))
                            theme = themeDark

                        var bb = stateOff
                        if (sharedPreferences.getBoolean("breaking", false))
                            bb = stateOn

                        AnalyticsUtils.setUserProperty(requireContext(), theme, bb, stateOff)
                    }


                }
            }
        }
}
