// Stand-in for the Insider marketing/push SDK (com.useinsider.insider), which no registry serves:
// the user identifiers given at login, kept in a map.
package com.useinsider.insider;

import java.util.HashMap;
import java.util.Map;

public class InsiderIdentifiers {
    private final Map<String, String> custom = new HashMap<>();

    public InsiderIdentifiers addCustomIdentifier(String key, String value) {
        custom.put(key, value);
        return this;
    }
}
