package com.drateto.widget;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DrawUtil {
    private static final Paint paint = new Paint();

    /** Fills the rectangle left, top, right, bottom with color. */
    public static void drawRect(Canvas canvas, int color, int left, int top, int right, int bottom) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
