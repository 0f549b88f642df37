/*
 * Shows an alert whose title, message, button labels and link all come from the fragment
 * arguments; the positive button opens the link.
 */
package net.renvivex.android.bo.activity.commons.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class AppInfoDialogFragment extends DialogFragment {

    private String mTitle;
    private String mMessage;
    private String mApplink;
    private String mPosButton;
    private String mNegButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // get arguments
        final Bundle bundle = getArguments();
        // Arguments must be set before the dialog is created, or getArguments returns null and
        // this throws; a missing key yields a null text or link.
        mTitle = bundle.getString("app_info_title");
        mMessage = bundle.getString("app_info_message");
        mApplink = bundle.getString("app_info_link");
        mPosButton = bundle.getString("app_info_pos_button");
        mNegButton = bundle.getString("app_info_neg_button");


        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setMessage(mMessage)
                .setPositiveButton(mPosButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The link is parsed as a Uri and handed to any app that handles
                        // ACTION_VIEW; startActivity throws ActivityNotFoundException if no app
                        // can.
                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(mApplink));
                        startActivity(intent);
                    }
                }).setNegativeButton(mNegButton, new DialogInterface.OnClickListener() {
                    // Beyond the dialog's default dismiss on click, the negative button takes no
                    // action.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // not used
                    }
                }).create();
    }
}
