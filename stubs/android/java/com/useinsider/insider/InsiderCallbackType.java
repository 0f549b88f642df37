// Stand-in for the Insider marketing/push SDK (com.useinsider.insider), which no registry serves:
// the kinds of callback action (an enum, as the callers switch on it).
package com.useinsider.insider;

public enum InsiderCallbackType {
    NOTIFICATION_OPEN
}
