/*
 * Reads screen measurements from the resources: the status bar height from the system dimension,
 * and the display width and height in pixels.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Context;

public class ScreenUtil {
    /** The status bar's height in pixels. */
    public static int getStateHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and the height then falls
        // back to 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
