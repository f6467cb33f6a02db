package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ItemFormatter;

/**
 * A rounded box with the item's deal price on top and its change and range below, coloured
 * against the reference price.
 */
public class SimpleDetailPriceView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private STKItem stkItem;
    private float topTextSize = 60;
    private float bottomTextSize = 45;
    private float radius = 12;

    public SimpleDetailPriceView(Context context) {
        super(context);
    }

    public SimpleDetailPriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStkItem(STKItem stkItem) {
        this.stkItem = stkItem;
    }

    public void setTopTextSize(float topTextSize) {
        this.topTextSize = topTextSize;
    }

    public void setBottomTextSize(float bottomTextSize) {
        this.bottomTextSize = bottomTextSize;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (topTextSize * 6) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) ((topTextSize + bottomTextSize) * 1.5f), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF777E81);
        canvas.drawRoundRect(new RectF(1, 1, getWidth() - 1, getHeight() - 1), radius, radius, paint);
        if (stkItem == null || stkItem.dealPrice == null)
            return;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ItemFormatter.getPriceColor(stkItem.yesterdayClose, stkItem.dealPrice));
        paint.setTextSize(topTextSize);
        canvas.drawText(stkItem.dealPrice, (getWidth() - paint.measureText(stkItem.dealPrice)) / 2, topTextSize * 1.2f, paint);
        String change = (stkItem.upDownPrice == null ? "" : stkItem.upDownPrice)
                + (stkItem.range == null ? "" : " (" + stkItem.range + ")");
        paint.setTextSize(bottomTextSize);
        canvas.drawText(change, (getWidth() - paint.measureText(change)) / 2, topTextSize * 1.3f + bottomTextSize * 1.1f, paint);
    }
}
