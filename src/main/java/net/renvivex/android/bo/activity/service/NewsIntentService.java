/*
 * An IntentService that runs intents on a worker thread named by TAG, which the constructor passes
 * up; onHandleIntent does no work, so each intent it receives is simply consumed.
 */
package net.renvivex.android.bo.activity.service;

import android.app.IntentService;
import android.content.Intent;

public class NewsIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    private static final String[] TOPICS = {"global"};
    private static final String REGISTRATION_COMPLETE = "registrationComplete";
    private static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";

    public NewsIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
