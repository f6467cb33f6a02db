package com.drateto.variable.utility;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class DisplayUtil {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The system status bar's height in pixels; 0 when the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A text size (sp) given for a 360dp-wide screen, scaled to this screen's width. */
    public static float scaleTextSize(Context context, int size) {
        return size * context.getResources().getConfiguration().screenWidthDp / 360f;
    }
}
