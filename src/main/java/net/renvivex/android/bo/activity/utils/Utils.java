package net.renvivex.android.bo.activity.utils;

import android.content.Context;

/**
 * Screen helpers of the TV app.
 */
public class Utils {

    /** dp to pixels on this device's screen density, rounded down. */
    public static int convertDpToPixel(Context ctx, int dp) {
        float density = ctx.getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }
}
