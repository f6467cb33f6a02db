package com.drateto.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import app.cell.CellPainter;

import com.drateto.variable.object.STKItem;

import java.math.RoundingMode;

/**
 * A text view that, once given a cell kind (setStkItemKey), shows that cell of its stock item as
 * CellPainter paints it, in the view's text size, colour and gravity, with its text (when it has
 * one) in place of the item's field; without a kind it is a plain text view. The rounding reaches
 * the kinds that round (SIMPLE_PRICE_TEXT).
 */
public class DratetoTextView extends TextView {
    private STKItem item;
    private String stkItemKey;
    private RoundingMode roundingMode;
    private int scale = -1;
    private ColorStateList normalColors;
    private final Paint cellPaint = new Paint();

    public DratetoTextView(Context context) {
        super(context);
    }

    public DratetoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSTKItem(STKItem item) {
        this.item = item;
        invalidate();
    }

    /** Draws the text in color while on. */
    public void setHighlight(int color, boolean on) {
        if (on) {
            if (normalColors == null) {
                normalColors = getTextColors();
            }
            setTextColor(color);
        } else if (normalColors != null) {
            setTextColor(normalColors);
            normalColors = null;
        }
    }

    public void setStkItemKey(String key) {
        stkItemKey = key;
        invalidate();
    }

    /** The space left and right of the text. */
    public void setTextMargin(int margin) {
        setPadding(margin, getPaddingTop(), margin, getPaddingBottom());
    }

    public void setRoundingMode(RoundingMode mode, int scale) {
        roundingMode = mode;
        this.scale = scale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (stkItemKey == null) {
            super.onDraw(canvas);
            return;
        }
        cellPaint.set(getPaint());
        cellPaint.setColor(getCurrentTextColor());
        String text = getText().length() > 0 ? getText().toString() : null;
        CellPainter.drawCellRounded(getContext(), item, text, stkItemKey, null, 0, 0, getWidth(), getHeight(), canvas,
                getTextSize(), getGravity(), cellPaint, null, false, false, false, false, roundingMode, scale);
    }
}
