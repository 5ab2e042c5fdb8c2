/*
 * Returns the display's pixel width or height from the context's resource DisplayMetrics, reading
 * them afresh on every call.
 */
package galdavio.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes for the player views.
 */
public class Utils {

    public static int getDeviceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
