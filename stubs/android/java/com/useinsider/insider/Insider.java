// Stand-in for the Insider marketing/push SDK (com.useinsider.insider), which no registry serves:
// it sends nothing. It keeps the callback and splash activity it is given and hands no push message
// to anyone.
package com.useinsider.insider;

import android.app.Application;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public enum Insider {
    Instance;

    private final InsiderUser currentUser = new InsiderUser();
    private InsiderCallback callback;
    private Class<?> splashActivity;

    public void init(Application application, String partnerName) {
    }

    public void registerInsiderCallback(InsiderCallback callback) {
        this.callback = callback;
    }

    public void setSplashActivity(Class<?> splashActivity) {
        this.splashActivity = splashActivity;
    }

    public InsiderEvent tagEvent(String name) {
        return new InsiderEvent(name);
    }

    public InsiderUser getCurrentUser() {
        return currentUser;
    }

    /** There is no Insider service: its push messages are dropped. */
    public void handleFCMNotification(Context context, RemoteMessage message) {
    }
}
