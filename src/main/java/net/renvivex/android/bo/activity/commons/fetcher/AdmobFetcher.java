/*
 * Gathers native content and app-install ads into a list in the order they load. Each fetchAd call
 * builds one loader request, and every loaded ad is appended before all listeners are told.
 * Fetching starts from prefetchAds, or from setAdmobReleaseUnitId once a context is stored.
 * fetchAd returns early while the unit id is null or empty. Readers use the count and index
 * getters, and destroyAllAds releases the ads and empties the list.
 */
package net.renvivex.android.bo.activity.commons.fetcher;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches native content and app-install ads for one ad unit and keeps them in the order they
 * arrived. Listeners hear each change of the fetched count. Nothing is requested until both a
 * context (prefetchAds) and a release ad unit id are known.
 */
public class AdmobFetcher {

    /**
     * Told whenever an ad is added or the fetched ads are cleared.
     */
    public interface AdmobListener {
        void onAdCountChanged();
    }

    /**
     * There is no way to remove a listener, and one added twice is called twice per change.
     */
    private final List<AdmobListener> mListeners = new ArrayList<>();
    private final List<NativeAd> mFetchedAds = new ArrayList<>();
    private Context mContext;
    private String mAdmobReleaseUnitId;
    /**
     * This is read only while a request is built, so it affects only fetches started after it is
     * set.
     */
    private String mTestDeviceId;

    public void addListener(AdmobListener listener) {
        mListeners.add(listener);
    }

    public void setTestDeviceId(String deviceId) {
        mTestDeviceId = deviceId;
    }

    public void setAdmobReleaseUnitId(String unitId) {
        mAdmobReleaseUnitId = unitId;
        // A unit id set after prefetchAds starts a fetch right here; before that, it is only
        // stored.
        if (mContext != null) {
            fetchAd();
        }
    }

    public void prefetchAds(Context context) {
        mContext = context;
        // Each call starts a new request, so repeated calls add more ads to the list rather than
        // replacing it.
        fetchAd();
    }

    public int getFetchedAdsCount() {
        return mFetchedAds.size();
    }

    /**
     * Null when no ad has been fetched for that index.
     */
    public NativeAd getAdForIndex(int index) {
        // For example, with two fetched ads, index 2 or -1 returns null instead of throwing.
        return index >= 0 && index < mFetchedAds.size() ? mFetchedAds.get(index) : null;
    }

    public void destroyAllAds() {
        for (NativeAd ad : mFetchedAds) {
            // Only these two ad kinds are destroyed; any other NativeAd is just dropped by the
            // clear that follows.
            if (ad instanceof NativeContentAd) {
                ((NativeContentAd) ad).destroy();
            } else if (ad instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) ad).destroy();
            }
        }
        clearMapAds();
    }

    /**
     * This empties the list without destroying the ads, and it notifies listeners even when the
     * list was already empty.
     */
    public void clearMapAds() {
        mFetchedAds.clear();
        notifyListeners();
    }

    private void fetchAd() {
        if (mAdmobReleaseUnitId == null || mAdmobReleaseUnitId.isEmpty()) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(mContext, mAdmobReleaseUnitId)
                .forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                    @Override
                    public void onContentAdLoaded(NativeContentAd contentAd) {
                        onAdFetched(contentAd);
                    }
                })
                .forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                    @Override
                    public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                        onAdFetched(appInstallAd);
                    }
                })
                .build();
        AdRequest.Builder request = new AdRequest.Builder();
        if (mTestDeviceId != null) {
            // A test device is added to the request only when one has been set.
            request.addTestDevice(mTestDeviceId);
        }
        adLoader.loadAd(request.build());
    }

    /**
     * Runs in each load callback: the count grows by one, then every listener is called.
     */
    private void onAdFetched(NativeAd ad) {
        mFetchedAds.add(ad);
        notifyListeners();
    }

    private void notifyListeners() {
        for (AdmobListener listener : mListeners) {
            listener.onAdCountChanged();
        }
    }
}
