// Stand-in for Google Mobile Ads' AdManagerAdView (play-services-ads 20+), which no registry serves
// in a version that fits the rest of the code (ads 19.0.1): a plain FrameLayout slot in which no ad
// loads. It measures to the AdSize it was given, as the real view does while it has no ad.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdSize;

public class AdManagerAdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
        requestLayout();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No ad service here: the request is dropped and the slot stays empty. */
    public void loadAd(AdManagerAdRequest request) {
    }

    /** No ad was loaded, so there is nothing to release. */
    public void destroy() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSize == null || getChildCount() > 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        Context context = getContext();
        setMeasuredDimension(
                View.resolveSize(adSize.getWidthInPixels(context), widthMeasureSpec),
                View.resolveSize(adSize.getHeightInPixels(context), heightMeasureSpec));
    }
}
