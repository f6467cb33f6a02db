package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a futures price; the static helpers measure and draw one at a given text size.
 */
public class FuturesNumberView extends View {
    private static final Paint measure = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String number = "";

    public FuturesNumberView(Context context) {
        super(context);
    }

    public FuturesNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static int getTextWidth(String text, int textSize) {
        measure.setTextSize(textSize);
        return (int) Math.ceil(measure.measureText(text == null ? "" : text));
    }

    public static int getTextHeight(String text, int textSize) {
        measure.setTextSize(textSize);
        Rect bounds = new Rect();
        String s = text == null ? "" : text;
        measure.getTextBounds(s, 0, s.length(), bounds);
        return bounds.height();
    }

    /** Draws text with its left end at x on baseline y, in the paint's colour and size. */
    public static void drawNumber(Canvas canvas, Paint paint, float x, float y, String text) {
        if (text != null)
            canvas.drawText(text, x, y, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawNumber(canvas, paint, 0, getHeight() - paint.descent(), number);
    }
}
