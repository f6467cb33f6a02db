package com.drateto.variable.utility;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class DisplayUtil {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /** The text size in sp scaled by the user's font scale. */
    public static float scaleTextSize(Context context, float size) {
        return size * context.getResources().getConfiguration().fontScale;
    }

    public static float toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * A text size given in sp, in pixels.
     */
    public static float getTextSize(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
