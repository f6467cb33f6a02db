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
}
