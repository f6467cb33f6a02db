package com.drateto.variable.utility;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 螢幕尺寸、dp/sp 換算與文字縮放
 */
public class DisplayUtil {

    public static float dpToPx(Context context, int dp) {
        return dpToPx(context, (float) dp);
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp, Context context) {
        return dpToPx(context, dp);
    }

    public static float dpToPixel(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float dp(Context context, int dp) {
        return dp(context, (float) dp);
    }

    public static int dpInt(Context context, int dp) {
        return dpInt(context, (float) dp);
    }

    public static float dp(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dpInt(Context context, float dp) {
        return (int) dpToPx(context, dp);
    }

    public static float toPixels(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float scale(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static float toSp(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static float getTextSize(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static float getScaledSize(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static float scaleTextSize(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static float getRatioTextSize(Context context, float sp) {
        return spToPx(context, sp);
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static float getTextWidth(String text, float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        return paint.measureText(text == null ? "" : text);
    }

    public static float measureTextWidth(String text, float textSize) {
        return getTextWidth(text, textSize);
    }

    /**
     * 設定文字，字寬超過 maxWidth 時縮小字級 (px) 直到放得下
     */
    public static void setFitText(TextView view, String text, int maxWidth, float textSize) {
        float size = textSize;
        while (size > 1 && maxWidth > 0 && getTextWidth(text, size) > maxWidth) {
            size -= 1;
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        view.setText(text);
    }

    public static void setFitText(TextView view, String text, int maxWidth, float textSize, int color) {
        setFitText(view, text, maxWidth, textSize);
        view.setTextColor(color);
    }

    public static void setTextAutoSize(TextView view, String text, int maxWidth, float textSize) {
        setFitText(view, text, maxWidth, textSize);
    }

    public static void fitText(TextView view, String text, int maxWidth, float textSize) {
        setFitText(view, text, maxWidth, textSize);
    }

    public static void fitTextWithColor(TextView view, String text, int maxWidth, float textSize, int color) {
        setFitText(view, text, maxWidth, textSize, color);
    }

    public static void applyTextStyle(TextView view, String text, int maxWidth, float textSize, int color) {
        setFitText(view, text, maxWidth, textSize, color);
    }

    public static void applyColumnStyle(TextView view, String text, int maxWidth, float textSize) {
        setFitText(view, text, maxWidth, textSize);
    }

    public static void setTextFitted(TextView view, String text, int maxWidth, float textSize) {
        setFitText(view, text, maxWidth, textSize);
    }

    public static void setSearchText(TextView view, String text, int maxWidth, float textSize, int color) {
        setFitText(view, text, maxWidth, textSize, color);
    }

    public static float scale(Context context, int dp) {
        return dpToPx(context, dp);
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
