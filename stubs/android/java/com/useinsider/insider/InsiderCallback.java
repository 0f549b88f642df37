// Stand-in for the Insider marketing/push SDK (com.useinsider.insider), which no registry serves:
// the app's callback for SDK actions (never called here, as no push message arrives).
package com.useinsider.insider;

import org.json.JSONObject;

public interface InsiderCallback {
    void doAction(JSONObject data, InsiderCallbackType type);
}
