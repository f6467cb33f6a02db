package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * The stock detail's scroll view. It reports each scroll to its listener and can be held still
 * with setPagingEnabled(false). scrollY is the position its owner keeps.
 */
public class StockDetailScrollView extends ScrollView {
    public int scrollY;
    private boolean pagingEnabled = true;
    private ScrollListener listener;

    public StockDetailScrollView(Context context) {
        super(context);
    }

    public StockDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setScrollViewListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (listener != null) {
            listener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(StockDetailScrollView scrollView, int x, int y, int oldX, int oldY);
    }
}
