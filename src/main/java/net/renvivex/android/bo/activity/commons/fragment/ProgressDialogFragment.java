/*
 * Shows an indeterminate please-wait dialog whose cancelability is set by the flag given to
 * newInstance.
 */
package net.renvivex.android.bo.activity.commons.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import net.renvivex.android.bo.activity.commons.R;

/**
 * Simple DialogFragment to show loading/progress dialog
 */
public class ProgressDialogFragment extends DialogFragment {

    public static ProgressDialogFragment newInstance(final boolean cancelable) {
        ProgressDialogFragment frag = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("cancelable", cancelable);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.please_wait));
        dialog.setIndeterminate(true);
        // Cancelability is set on the fragment and read from the arguments, so it survives
        // recreation; with false the dialog stays until code dismisses it.
        setCancelable(getArguments().getBoolean("cancelable"));
        return dialog;
    }
}
