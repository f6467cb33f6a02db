package com.drateto.variable.utility;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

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

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Shows text in the view at textSize px, made smaller until it fits width px.
     */
    public static void fitText(TextView view, String text, int width, float textSize) {
        float size = textSize;
        Paint paint = new Paint();
        paint.setTextSize(size);
        while (size > 1 && width > 0 && paint.measureText(text == null ? "" : text) > width) {
            size--;
            paint.setTextSize(size);
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        view.setText(text);
    }

    public static void fitTextWithColor(TextView view, String text, int width, float textSize, int color) {
        fitText(view, text, width, textSize);
        view.setTextColor(color);
    }
}
