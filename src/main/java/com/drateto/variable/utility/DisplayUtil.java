package com.drateto.variable.utility;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public class DisplayUtil {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static float scale(Context context, int dp) {
        return dpToPx(context, dp);
    }
}
