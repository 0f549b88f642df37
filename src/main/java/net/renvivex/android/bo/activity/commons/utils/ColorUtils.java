/*
 * Turns a dot-separated RGB string into a ColorDrawable, and colours a window's status bar with a
 * darker shade of a given colour. getColorVariation darkens a colour by scaling its HSV value
 * channel. setStatusBarColor sets the window flags the bar colour needs and then applies that
 * darker colour.
 */
package net.renvivex.android.bo.activity.commons.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class ColorUtils {

    /**
     * Regex for String.split; the backslash makes the dot literal instead of matching any
     * character.
     */
    private static final String DOT = "\\.";
    private static final String TAG = "ColorUtils";

    /**
     * Returns null for a null or empty string or when parsing fails; for example, "255.128.0"
     * gives Color.rgb(255, 128, 0).
     */
    public static ColorDrawable getColorDrawable(String rgbColor) {
        ColorDrawable colorMatDrawable = null;

        if (rgbColor != null && !rgbColor.isEmpty()) {
            String[] splitRGBColor = rgbColor.split(DOT);

            // Fewer than three parts throw ArrayIndexOutOfBoundsException and a non-numeric part
            // throws NumberFormatException; both are caught and logged, and the result stays null.
            try {
                int r = Integer.parseInt(splitRGBColor[0]);
                int g = Integer.parseInt(splitRGBColor[1]);
                int b = Integer.parseInt(splitRGBColor[2]);
                int finalColor = Color.rgb(r, g, b);

                colorMatDrawable = new ColorDrawable(finalColor);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        return colorMatDrawable;
    }

    public static int getColorVariation(int colorToAdapt) {
        float[] hsv = new float[3];

        Color.colorToHSV(colorToAdapt, hsv);
        // Hue and saturation are kept and brightness is scaled to 80%, so a value of 1.0 becomes
        // 0.8.
        hsv[2] *= 0.8f;
        int toReturn = Color.HSVToColor(hsv);

        return toReturn;
    }

    /**
     * Set status bar color
     */
    public static void setStatusBarColor(int color, Window window) {
        // The window must draw system bar backgrounds and not have a translucent status bar, or
        // the colour set below does not show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //using hsv value properly varying colour.
        window.setStatusBarColor(getColorVariation(color));
    }


}
