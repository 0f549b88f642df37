// Stand-in for the Insider marketing/push SDK (com.useinsider.insider), which no registry serves:
// the current user; login only keeps the identifiers.
package com.useinsider.insider;

public class InsiderUser {
    private InsiderIdentifiers identifiers;

    InsiderUser() {
    }

    public void login(InsiderIdentifiers identifiers) {
        this.identifiers = identifiers;
    }
}
