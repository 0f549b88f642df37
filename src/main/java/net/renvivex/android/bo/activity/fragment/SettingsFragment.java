/*
 * Shows the notification and text-size preferences from two XML resources and reacts when the
 * notifications switch changes. The listener is registered in onResume and removed in onPause, so
 * changes are acted on only while the screen is showing. Turning notifications on registers a
 * fresh Firebase token with the second argument false. Turning them off sends the stored
 * "gcm_token" with the second argument true.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.google.firebase.iid.FirebaseInstanceId;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.utils.DeviceUtils;
import net.renvivex.android.bo.activity.utils.GCMCommonUtilities;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String KEY_PREF_TEXT_SIZE = "text_size";
    /**
     * BrkNewsDialogFragment writes this same key when the user answers its prompt.
     */
    public static final String KEY_PREF_ENABLE_NOTIFICATIONS = "notifications_enable";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.pref_notification);
        // Both resources are added to one screen, notifications first.
        addPreferencesFromResource(R.xml.pref_text_size);
    }

    @Override
    public void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences()
                .registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals(KEY_PREF_ENABLE_NOTIFICATIONS)) {

            // Without Play Services the new value is still saved, but no registration call is
            // made.
            if (!DeviceUtils.checkPlayServices(getActivity()))
                return;

            // The default false applies only if the key has no stored value.
            if (sharedPreferences.getBoolean(key, false)) {
                GCMCommonUtilities.registerGcmToken(FirebaseInstanceId
                        .getInstance().getToken(), false, getActivity());
            } else {
                GCMCommonUtilities.registerGcmToken(sharedPreferences.getString("gcm_token", ""), true, getActivity());
            }
        }
    }
}
