package com.drateto.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ItemFormatter;

/**
 * The five best bid and ask levels of an item: a header row, then per level the bid volume and
 * price on the left half and the ask price and volume on the right half. A tap on a price gives
 * click type 0, a tap on a volume click type 1, with the text tapped.
 */
public class BestFiveView extends View {
    public static final int LEVELS = 5;

    public interface DoubleClickListener {
        void onDoubleClick();
    }

    public interface BuySellClickListener {
        void onBuyClick(STKItem stkItem, int clickType, String text);

        void onSellClick(STKItem stkItem, int clickType, String text);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private STKItem item;
    private boolean virtual;
    private boolean oddLotView;
    private boolean newStockDetail;
    private boolean orderPage;
    private boolean showTradeTip;
    private int stageMode;
    private float textSize = 40;
    private float virtualTextSize = 32;
    private float topTextSize = 36;
    private float topHeight = 40;
    private DoubleClickListener doubleClickListener;
    private BuySellClickListener buySellClickListener;
    private final GestureDetector detector;

    public BestFiveView(Context context) {
        this(context, null);
    }

    public BestFiveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                click(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null)
                    doubleClickListener.onDoubleClick();
                return true;
            }
        });
    }

    public void setItemData(STKItem item) {
        this.item = item;
    }

    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public void setIsOddLotView(boolean oddLotView) {
        this.oddLotView = oddLotView;
    }

    /** The view stands on an order page. */
    public void setIsOrderPage(boolean orderPage) {
        this.orderPage = orderPage;
    }

    public void setNewStockDetail(boolean newStockDetail) {
        this.newStockDetail = newStockDetail;
    }

    public void setStageMode(int stageMode) {
        this.stageMode = stageMode;
    }

    public void setShowTradeTip(boolean showTradeTip) {
        this.showTradeTip = showTradeTip;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setVirtualTextSize(float virtualTextSize) {
        this.virtualTextSize = virtualTextSize;
    }

    public void setTopTextSize(float topTextSize) {
        this.topTextSize = topTextSize;
    }

    public void setTopHeight(float topHeight) {
        this.topHeight = topHeight;
    }

    public void setOnDoubleClick(DoubleClickListener listener) {
        doubleClickListener = listener;
    }

    public void setOnBuySellClick(BuySellClickListener listener) {
        buySellClickListener = listener;
    }

    private float rowHeight() {
        return (virtual ? virtualTextSize : textSize) * 1.6f;
    }

    /** The text of level index in column 0 bid volume, 1 bid price, 2 ask price, 3 ask volume. */
    public String getText(int level, int column) {
        if (item == null)
            return "--";
        String[] values = column == 0 ? item.buyVolumes : column == 1 ? item.buyPrices
                : column == 2 ? item.sellPrices : item.sellVolumes;
        if (values == null || level >= values.length || values[level] == null || values[level].length() == 0)
            return "--";
        return values[level];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (textSize * 16) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, resolveSize((int) (topHeight + rowHeight() * LEVELS), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void click(float x, float y) {
        if (buySellClickListener == null || item == null || y < topHeight)
            return;
        int level = (int) ((y - topHeight) / rowHeight());
        int column = (int) (x / (getWidth() / 4f));
        if (level >= LEVELS || column > 3)
            return;
        int clickType = (column == 1 || column == 2) ? 0 : 1;
        String text = getText(level, column);
        if (column < 2)
            buySellClickListener.onBuyClick(item, clickType, text);
        else
            buySellClickListener.onSellClick(item, clickType, text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float quarter = getWidth() / 4f;
        paint.setTextSize(topTextSize);
        paint.setColor(Color.LTGRAY);
        canvas.drawText("委買", quarter - paint.measureText("委買") / 2, topHeight * 0.75f, paint);
        canvas.drawText("委賣", quarter * 3 - paint.measureText("委賣") / 2, topHeight * 0.75f, paint);
        if (item == null)
            return;
        float row = rowHeight();
        paint.setTextSize(virtual ? virtualTextSize : textSize);
        for (int level = 0; level < LEVELS; level++) {
            float baseline = topHeight + row * level + row * 0.7f;
            for (int column = 0; column < 4; column++) {
                String text = getText(level, column);
                if (column == 1 || column == 2)
                    paint.setColor(text.equals("--") ? Color.WHITE : ItemFormatter.getPriceColor(item.yesterdayClose, text));
                else
                    paint.setColor(Color.YELLOW);
                float width = paint.measureText(text);
                float x = column % 2 == 0 ? quarter * column + 4 : quarter * (column + 1) - width - 4;
                canvas.drawText(text, x, baseline, paint);
            }
        }
    }
}
