/*
 * Asks whether breaking-news notifications should be on and applies the answer. Yes registers a
 * freshly fetched Firebase token through GCMCommonUtilities with the second argument false, then
 * stores true under the notifications preference key. No and cancelling both pass the previously
 * saved "gcm_token" value with the second argument true, then store false. The preference key is
 * the same one SettingsFragment watches for changes.
 */
package net.renvivex.android.bo.activity.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.iid.FirebaseInstanceId;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.utils.GCMCommonUtilities;

public class BrkNewsDialogFragment extends DialogFragment {
    public static final String SHOWN_BRKNEWS_MSG = "shown_brk_msg";
    private SharedPreferences sharedPreferences;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Read here because getActivity() is only usable once the fragment is attached. onCancel
        // also uses this field, and a cancel can only happen after the dialog built here exists.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.pref_title_breaking_news)
                .setMessage(getResources().getString(R.string.enable_breaking_news))
                .setPositiveButton(R.string.alert_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The token is fetched from FirebaseInstanceId at click time. The other
                        // paths reuse the stored "gcm_token", and an empty string is sent when
                        // nothing was stored.
                        GCMCommonUtilities.registerGcmToken(FirebaseInstanceId.getInstance().getToken(), false, getActivity());

                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        sharedPreferences.edit().putBoolean(SettingsFragment.KEY_PREF_ENABLE_NOTIFICATIONS, true).apply();
                    }
                })
                .setNegativeButton(R.string.alert_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        GCMCommonUtilities.registerGcmToken(sharedPreferences.getString("gcm_token", ""), true, getActivity());

                        sharedPreferences.edit().putBoolean(SettingsFragment.KEY_PREF_ENABLE_NOTIFICATIONS, false).apply();
                    }
                });
        // Create the AlertDialog object and return it
        return builder.create();
    }

    /**
     * A back press or a touch outside the dialog cancels it without any button. That is treated
     * exactly like No, so leaving the prompt this way counts as declining.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        GCMCommonUtilities.registerGcmToken(sharedPreferences.getString("gcm_token", ""), true, getActivity());

        sharedPreferences.edit().putBoolean(SettingsFragment.KEY_PREF_ENABLE_NOTIFICATIONS, false).apply();
    }
}
