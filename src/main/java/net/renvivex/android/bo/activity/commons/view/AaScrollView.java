/*
 * A ScrollView that calls the registered OnBottomReachedListener whenever a scroll change leaves
 * the last child's bottom edge exactly level with the bottom of the visible area. The listener
 * lives in one field set through the setter. With no listener set, it scrolls like a plain
 * ScrollView.
 */
package net.renvivex.android.bo.activity.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class AaScrollView extends ScrollView {

    OnBottomReachedListener mListener;

    public AaScrollView(Context context) {
        super(context);
    }

    public AaScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AaScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnBottomReachedListener {
        void onBottomReached();
    }

    /**
     * Needs at least one child, since it reads the child at index count minus one. The check fires
     * on every scroll change that lands exactly at the bottom, before super runs, so the listener
     * may be called more than once.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Notify the listener once the last child's bottom is fully visible
        if(getChildAt(getChildCount() - 1).getBottom()
                - (getHeight() + getScrollY()) == 0) {
            if (mListener != null) {
                mListener.onBottomReached();
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public OnBottomReachedListener getOnBottomReachedListener() {
        return mListener;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        mListener = onBottomReachedListener;
    }
}
