package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A column of five cells, filled from the bottom up to the rating in the rating's colour.
 */
public class VerticalRatingBar extends View {
    private static final int CELLS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int rating;
    private int color;

    public VerticalRatingBar(Context context) {
        super(context);
    }

    public VerticalRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRating(int rating, int color) {
        this.rating = rating;
        this.color = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) CELLS;
        float gap = cell / 8;
        for (int i = 0; i < CELLS; i++) {
            paint.setColor(i < rating ? color : Color.LTGRAY);
            float bottom = getHeight() - i * cell;
            canvas.drawRect(0, bottom - cell + gap, getWidth(), bottom, paint);
        }
    }
}
