// Stand-in for com.sjl.foreground.Foreground, which no registry serves: a small working
// replacement that tells whether any activity of the app is started, counted through
// Application.ActivityLifecycleCallbacks. An activity that calls isBackground() after
// super.onStop() sees whether the whole app left the screen (the next activity of the app is
// started before the previous one stops).
package com.sjl.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;

    private int started;

    private Foreground() {
    }

    public static synchronized Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static synchronized Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised: call Foreground.init(Application) first");
        }
        return instance;
    }

    public boolean isBackground() {
        return started == 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
