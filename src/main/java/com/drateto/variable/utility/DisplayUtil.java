package com.drateto.variable.utility;

import android.content.Context;
import android.graphics.Paint;

/**
 * Screen unit conversions.
 */
public class DisplayUtil {
    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * A text size in sp as pixels, following the user's font scale.
     */
    public static float getScaledSize(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getTextSize(Context context, int sp) {
        return getScaledSize(context, sp);
    }

    /** The width of text drawn at textSize px. */
    public static float getTextWidth(String text, int textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text == null ? "" : text);
    }

    public static float measureTextWidth(String text, int textSize) {
        return getTextWidth(text, textSize);
    }
}
