/*
 * A one-button dialog explains why storage access is needed; its OK button asks the system for
 * both external storage permissions.
 */
package net.renvivex.android.bo.activity.commons.fragment;

import android.Manifest;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import net.renvivex.android.bo.activity.commons.R;

public class PermissionsDialogFragment extends DialogFragment {

    /**
     * The host activity receives the result in onRequestPermissionsResult with this code, and it
     * must match 88 to recognize it.
     */
    private static final int EXTERNAL_STORAGE_REQ_CODE = 88;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.title_permissions).setMessage(getResources().getString(R.string.storage_permission_explanation)).setPositiveButton(R.string.alert_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Both permissions go in one request, and the system then shows its own prompt
                // over the activity.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, EXTERNAL_STORAGE_REQ_CODE);
            }
        });
        return builder.create();
    }
}
