/*
 * Sends a contact message made of a name, an email and some text. onPostContactMessage is the
 * public entry point: it reads the three fields, reports the first problem it finds in a Snackbar,
 * and only with a valid email calls postContactMessage. postContactMessage posts a form through
 * OkHttp and reports the outcome with toasts. A successful reply also finishes the hosting
 * activity. The OkHttp callbacks run on background threads, and the error toast is posted to the
 * UI thread only while the fragment still has an activity.
 */
package net.renvivex.android.bo.activity.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.useinsider.insider.Insider;

import java.io.IOException;

import net.renvivex.android.bo.activity.R;
import net.renvivex.android.bo.activity.commons.utils.GenUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class FeedbackFragment extends Fragment {

    public static final String TAG_CONTACT_US = "tag_contact_us";
    /**
     * One client per fragment instance. Every send enqueues a new call on it.
     */
    private OkHttpClient okHttpClient = new OkHttpClient();
    private LinearLayout mFeedbackLayout;
    private EditText mNameField, mEmailField, mMessageField;
    private Resources mResources;

    public FeedbackFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_feedback, container, false);

        // Assigned only here, so both send methods need the view to have been created first.
        mResources = getActivity().getResources();

        mFeedbackLayout = rootView.findViewById(R.id.content_feedback);
        mNameField = rootView.findViewById(R.id.field_name);
        mEmailField = rootView.findViewById(R.id.field_email);
        mMessageField = rootView.findViewById(R.id.field_message);

        return rootView;
    }

    private void postContactMessage(final String name, final String email, final String message) {
        // A second guard behind onPostContactMessage's checks. A null or empty value silently
        // sends nothing and shows no message.
        if (name == null || name.isEmpty() || email == null || email.isEmpty() || message == null || message.isEmpty())
            return;

        // The form carries an API key from resources plus the three user values, encoded as
        // application/x-www-form-urlencoded.
        FormBody body = new FormBody.Builder()
                .add("apik", mResources.getString(R.string.apik_anaara))
                .add("from_name", name)
                .add("from_email", email)
                .add("message", message)
                .build();

        Request request = new Request.Builder()
                .tag(TAG_CONTACT_US)
                .url(mResources.getString(R.string.url_contact_us))
                .post(body)
                .build();

        String resAsString = mResources.getString(R.string.response_contactus);
        // Both toasts are built here, on the calling thread, before the request is enqueued, so
        // the callbacks only have to show them.
        final Toast doneToast = Toast.makeText(getActivity(), resAsString, Toast.LENGTH_LONG);

        String response = mResources.getString(R.string.response_error);
        final Toast errorToast = Toast.makeText(getActivity(), response, Toast.LENGTH_LONG);

        okHttpClient.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Network failures are logged and the error toast is posted to the UI thread.
                        Log.e(getClass().getName(), String.valueOf(e.getMessage()), e);
                        // getActivity() returns null once the fragment is detached, for example
                        // after the user left before the reply arrived. In that case no toast is
                        // shown.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    errorToast.show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Only the status code is used. The body is closed unread so its
                        // connection is released.
                        response.body().close();
                        if (response.isSuccessful()) {
                            doneToast.show();
                            if (getActivity() != null)
                                getActivity().finish();
                        } else {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        errorToast.show();
                                    }
                                });
                            }
                            throw new IOException("Unexpected code " + response);
                        }
                    }
                });
    }

    public void onPostContactMessage() {
        final String name = mNameField.getText().toString();
        final String email = mEmailField.getText().toString();
        final String message = mMessageField.getText().toString();

        // The checks run in order: name, email, message, then email format. Only the first failure
        // is reported. For example, an empty name together with an empty message shows only the
        // name alert.
        if (GenUtils.isEmpty(name)) {
            Snackbar.make(mFeedbackLayout, mResources.getString(R.string.alert_empty_name), Snackbar.LENGTH_LONG)
                    .show();
        } else if (GenUtils.isEmpty(email)) {
            Snackbar.make(mFeedbackLayout, mResources.getString(R.string.alert_empty_email), Snackbar.LENGTH_LONG)
                    .show();
        } else if (GenUtils.isEmpty(message)) {
            Snackbar.make(mFeedbackLayout, mResources.getString(R.string.alert_empty_message), Snackbar.LENGTH_LONG)
                    .show();
        } else if (GenUtils.isValidEmail(email)) {
            postContactMessage(name, email, message);

            Log.d(getClass().getName(), "insider: feedback_submitted");
            String action = "feedback_submitted";
            Insider.Instance.tagEvent(action).build();
        } else {
            Snackbar.make(mFeedbackLayout, mResources.getString(R.string.alert_error_email), Snackbar.LENGTH_LONG)
                    .show();
        }
    }
}
