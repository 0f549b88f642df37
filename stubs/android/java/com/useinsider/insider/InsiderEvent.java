// Stand-in for the Insider marketing/push SDK (com.useinsider.insider), which no registry serves:
// an event from Insider.tagEvent; build() sends it nowhere.
package com.useinsider.insider;

public class InsiderEvent {
    private final String name;

    InsiderEvent(String name) {
        this.name = name;
    }

    public void build() {
    }
}
