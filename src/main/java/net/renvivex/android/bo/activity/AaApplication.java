/*
 * Sets up process-wide state when the app starts. It initialises the Foreground tracker, starts
 * the Insider SDK with the partner name from resources, registers a callback and names the splash
 * activity. When a notification is opened, the callback copies "articleUrl" from the payload's
 * "data" object into a static deep-link field, which other code reads and replaces through the
 * static getter and setter. A single static InsiderIdentifiers object is handed to every caller,
 * so all activities add their identifiers to the same instance.
 */
package net.renvivex.android.bo.activity;

import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.sjl.foreground.Foreground;
import com.useinsider.insider.Insider;
import com.useinsider.insider.InsiderCallback;
import com.useinsider.insider.InsiderCallbackType;
import com.useinsider.insider.InsiderIdentifiers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Application class.
 */
public class AaApplication extends MultiDexApplication {
    /**
     * One instance for the whole process; each call to getInsiderIdentifiers returns this same
     * object, so values added by different activities land together.
     */
    private static InsiderIdentifiers insiderIdentifiers = new InsiderIdentifiers();
    private static String deeplink = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs in Application.onCreate, before any activity is created, so the activities'
        // Foreground.get() calls in onStop find it initialised.
        Foreground.init(this);
        // App initialized here
        // Use application level context so that we don't leak activity context
        Insider.Instance.init(this, getResources().getString(R.string.insider_partner));
        //registering callbacks
        Insider.Instance.registerInsiderCallback(new InsiderCallback() {
            @Override
            public void doAction(JSONObject jsonObject, InsiderCallbackType insiderCallbackType) {
                switch (insiderCallbackType) {
                    case NOTIFICATION_OPEN:
                        Log.d("[INSIDER]", "[NOTIFICATION_OPEN]: " + jsonObject);

                        try {
                            // If "data" or "articleUrl" is missing, a JSONException is thrown and
                            // its stack trace printed, and deeplink keeps whatever value it had
                            // before.
                            deeplink = jsonObject.getJSONObject("data").getString("articleUrl");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        //setting splash activity
        Insider.Instance.setSplashActivity(SplashScreenActivity.class);

    }

    public static InsiderIdentifiers getInsiderIdentifiers(){
        return insiderIdentifiers;
    }
    public static String getInsiderDeepLink(){return deeplink;}
    public static void setInsiderDeepLink(String deepLink){
        deeplink =deepLink;
    }
}
