package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * The stock name in the stock detail action bar. A swipe to the left or right asks for the
 * previous or next stock; a tap opens or closes the stock list popup.
 */
public class SlidingView extends TextView {

    public interface OnSlidingViewListener {
        void onSwipeLeft();

        void onSwipeRight();

        void onPopupVisibilityChanged(boolean visible);
    }

    private OnSlidingViewListener listener;
    private boolean enableSliding = true;
    private boolean popupVisible;
    private final GestureDetector detector;

    public SlidingView(Context context) {
        this(context, null);
    }

    public SlidingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                popupVisible = !popupVisible;
                if (listener != null) {
                    listener.onPopupVisibilityChanged(popupVisible);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!enableSliding || listener == null || e1 == null
                        || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                if (e2.getX() < e1.getX()) {
                    listener.onSwipeLeft();
                } else {
                    listener.onSwipeRight();
                }
                return true;
            }
        });
    }

    public void setTextName(String name) {
        setText(name);
    }

    public void setEnableSliding(boolean enable) {
        enableSliding = enable;
    }

    /** Back to the closed state: the popup counts as hidden again. */
    public void resetPosition() {
        popupVisible = false;
        setTranslationX(0);
    }

    public void setOnSlidingViewListener(OnSlidingViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
