/*
 * Builds a no-connection alert with a single button, labeled Retry or OK by the flag given to
 * newInstance.
 */
package net.renvivex.android.bo.activity.commons.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import net.renvivex.android.bo.activity.commons.R;

/**
 * Simple dialog to alert user when there is no internet connection
 */
public class ConnectionAlertDialogFragment extends DialogFragment {

    private static final String LOG_TAG = "ConnectionAlertDialog";

    /**
     * Storing the flag in the arguments lets it survive recreation; an instance built without this
     * factory has null arguments and fails in onCreateDialog.
     */
    public static ConnectionAlertDialogFragment newInstance(boolean retry) {
        ConnectionAlertDialogFragment frag = new ConnectionAlertDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("retry", retry);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final boolean retry = getArguments().getBoolean("retry");
        final int message = R.string.alert_no_connection_message;
        final int ok = R.string.alert_ok;
        // For example, newInstance(true) labels the button with the retry string, and
        // newInstance(false) labels it OK.
        final int retryOrOk = retry ? R.string.alert_dialog_retry : ok;
        return new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(retryOrOk, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The click only writes a debug log before the dialog closes.
                        Log.d(LOG_TAG, "no connection");
                        final boolean retry = getArguments().getBoolean("retry");
                    }
                }).create();
    }
}
