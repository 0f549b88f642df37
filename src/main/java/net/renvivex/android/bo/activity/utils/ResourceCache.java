/*
 * Memoizes findViewById results by id in a SparseArray, so each found id is searched for only once
 * per cache instance.
 */
package net.renvivex.android.bo.activity.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches views by id to avoid a lot of findViewById() calls.
 */
public class ResourceCache {
    private final SparseArray<View> mCachedViews = new SparseArray<>();

    public <ViewType extends View>  ViewType getViewById(View theInflatedView, int viewId) {
        View cachedView = mCachedViews.get(viewId, null);
        // A null result is stored too, but reads back as null, so an id that is not found is
        // searched for again on every call.
        if (cachedView == null) {
            cachedView =  theInflatedView.findViewById(viewId);
            mCachedViews.put(viewId, cachedView);
        }
        return (ViewType)cachedView;
    }
}
