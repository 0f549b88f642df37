// Stand-in for Google's User Messaging Platform (com.google.android.ump), which no registry serves:
// only the dismissal listener of the consent form (no form is ever shown).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** error is null when the form was dismissed (or, here, not needed). */
        void onConsentFormDismissed(FormError error);
    }
}
