// Stand-in for Google Mobile Ads' AdManagerAdRequest (play-services-ads 20+), which no registry
// serves in a version that fits the rest of the code (ads 19.0.1): an empty request for the
// AdManagerAdView stand-in.
package com.google.android.gms.ads.admanager;

public final class AdManagerAdRequest {
    private AdManagerAdRequest() {
    }

    public static final class Builder {
        public AdManagerAdRequest build() {
            return new AdManagerAdRequest();
        }
    }
}
