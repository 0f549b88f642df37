/*
 * Device and app helpers. They check Google Play services and network connectivity, read the
 * installed version code, force right-to-left layout, and show two dialogs through
 * AppInfoDialogFragment. displayUpdateDialog fetches a JSON array of AppInfo entries over OkHttp
 * and parses it with the shared Gson instance inside the callback. It hands the entries to
 * outputAppInfoMessage, which compares the entry for this package with getAppVersion and may show
 * an update dialog. displayPrivacyDialog builds the same five-key bundle from string resources.
 * Both dialog paths cast the context to AppCompatActivity, so they need an activity context.
 */
package net.renvivex.android.bo.activity.commons.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import net.renvivex.android.bo.activity.commons.R;
import net.renvivex.android.bo.activity.commons.fragment.AppInfoDialogFragment;
import net.renvivex.android.bo.activity.commons.model.AppInfo;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeviceUtils {

    /**
     * Bundle argument keys used by both dialog builders to pass title, message, link and button
     * labels to AppInfoDialogFragment.
     */
    public static final String APP_INFO_TITLE = "app_info_title";
    public static final String APP_INFO_MESSAGE = "app_info_message";
    public static final String APP_INFO_LINK = "app_info_link";
    public static final String APP_INFO_POS_BUTTON = "app_info_pos_button";
    public static final String APP_INFO_NEG_BUTTON = "app_info_neg_button";
    private static final String TAG = "DeviceUtils";
    /**
     * Tag attached to the update-check request so it can be identified in the OkHttp client.
     */
    private static final String TAG_APP_INFO = "tag_app_info";
    private static final String URL_APPS_INFO = "https://assets.example/appsinfo.json";
    /**
     * Request code given to the Play services error dialog; the result of its resolution activity
     * comes back with this code.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private static final String HTTP = "http";
    private static final String HTTPS = "https";
    /**
     * One Gson instance reused for every update-check response.
     */
    private static Gson gson = new Gson();

    /**
     * Returns true only when Play services report SUCCESS. Otherwise it shows the resolution
     * dialog if the user can fix the problem, or finishes the activity if not, and returns false
     * either way. The context must be an Activity because both branches cast it.
     */
    public static boolean checkPlayServices(Context context) {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, (Activity) context, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                Log.d(TAG, "This device is not supported.");
                ((Activity) context).finish();
            }

            return false;
        }

        return true;
    }

    /**
     * True only when an active network exists and is connected or connecting; no active network,
     * for example in airplane mode, gives false and a debug log.
     */
    public static boolean hasNetworkConnection(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean connectionAvailable = false;

        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            connectionAvailable = networkInfo.isConnectedOrConnecting();
        } else {
            Log.d(TAG, "checkConnection - no connection found");
        }

        return connectionAvailable;
    }

    /**
     * Returns the installed versionCode, or -1 when the package lookup fails; outputAppInfoMessage
     * treats -1 as unknown and shows no update prompt.
     */
    public static int getAppVersion(Context context) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "", e);
        }

        return (packageInfo != null ? packageInfo.versionCode : -1);
    }

    /**
     * Sets the decor view's layout direction to right-to-left without any check, which mirrors the
     * whole window's view tree.
     */
    public static void forceRTLIfSupported(AppCompatActivity appCompatActivity) {
        appCompatActivity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Same as the AppCompatActivity overload, for a plain Activity.
     */
    public static void forceRTLIfSupported(Activity activity) {
        activity.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }

    /**
     * Queues an asynchronous request and returns at once; any dialog is shown later from the
     * OkHttp callback, not on the caller's thread.
     */
    public static void displayUpdateDialog(final Context context) {
        Request request = new Request.Builder()
                .tag(TAG_APP_INFO)
                .url(getHTTPUrl(URL_APPS_INFO))
                .build();

        // The cache directory is handed to HttpUtils when the client is built.
        File httpCacheDirectory = HttpUtils.getCacheDirectory(context);
        OkHttpClient client = HttpUtils.getOkHttpClientInstance(httpCacheDirectory, context);

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(getClass().getName(), "", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a non-success status the response is closed before the throw, and no dialog
                // is shown.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                try {
                    // The body must be a JSON array of AppInfo objects; malformed JSON or a
                    // missing body is caught below and only logged.
                    AppInfo[] appsInfo = gson.fromJson(response.body().string(), AppInfo[].class);
                    outputAppInfoMessage(context, appsInfo);
                } catch (Exception e) {
                    Log.e(getClass().getName(), "", e);
                }
            }
        });
    }

    /**
     * Shows the privacy notice with title, message, link and both button labels taken from string
     * resources; the context must be an AppCompatActivity.
     */
    public static void displayPrivacyDialog(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString(APP_INFO_TITLE, context.getResources().getString(R.string.alert_message_title));
        bundle.putString(APP_INFO_MESSAGE, context.getResources().getString(R.string.privacy_message));
        bundle.putString(APP_INFO_LINK, context.getResources().getString(R.string.privacy_link));
        bundle.putString(APP_INFO_POS_BUTTON, context.getResources().getString(R.string.privacy_policy));
        bundle.putString(APP_INFO_NEG_BUTTON, context.getResources().getString(R.string.alert_dialog_close));

        AppInfoDialogFragment appDialog = new AppInfoDialogFragment();
        appDialog.setArguments(bundle);
        appDialog.show(((AppCompatActivity) context).getFragmentManager(), "appinfo");
    }

    /**
     * Shows an update dialog for each entry that matches this package, has updateUser set, a
     * version above the installed one and a non-empty message. For example, with installed version
     * 12, an entry with version 15 opens a dialog and one with version 12 does not. Any exception,
     * such as a null package name in an entry, is logged and ends the loop.
     */
    private static void outputAppInfoMessage(final Context context, AppInfo[] appsInfo) {
        if (appsInfo != null && appsInfo.length > 0) {
            try {
                int appVersion = DeviceUtils.getAppVersion(context);

                // There is no break, so every matching entry, not just the first, can open its own
                // dialog.
                for (AppInfo appInfo : Arrays.asList(appsInfo)) {
                    if (appInfo.getPackageName().equals(context.getPackageName())) {
                        // The appVersion != -1 check keeps a failed lookup from counting as older
                        // than every published version.
                        if (appInfo.isUpdateUser() && appVersion != -1 && appInfo.getVersion() > appVersion && appInfo.getMessage() != null && !appInfo.getMessage().equals("")) {
                            Bundle bundle = new Bundle();
                            bundle.putString(APP_INFO_TITLE, context.getResources().getString(R.string.alert_message_title));
                            bundle.putString(APP_INFO_MESSAGE, appInfo.getMessage());
                            bundle.putString(APP_INFO_LINK, appInfo.getAppLink());
                            bundle.putString(APP_INFO_POS_BUTTON, context.getResources().getString(R.string.alert_ok));
                            bundle.putString(APP_INFO_NEG_BUTTON, context.getResources().getString(R.string.alert_dialog_close));

                            AppInfoDialogFragment appDialog = new AppInfoDialogFragment();
                            appDialog.setArguments(bundle);
                            appDialog.show(((AppCompatActivity) context).getFragmentManager(), "appinfo");
                        }
                    }
                }
            } catch (Exception e) {
                Log.d(TAG, "failed to output app info message");
            }
        }
    }

    /**
     * Returns the URL unchanged; displayUpdateDialog passes its request URL through here.
     */
    public static String getHTTPUrl(String url) {
        return url;
    }
}
