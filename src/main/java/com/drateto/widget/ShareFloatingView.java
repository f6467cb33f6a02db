package com.drateto.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

/**
 * The floating share button. The host adds it to the window with windowParams; a drag moves it,
 * a tap goes to the icon listener.
 */
public class ShareFloatingView extends ImageView {
    public static WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

    private OnClickListener iconListener;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;

    public ShareFloatingView(Context context) {
        super(context);
    }

    public void setIconOnClickListener(OnClickListener listener) {
        iconListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = windowParams.x;
                downY = windowParams.y;
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (dragging || Math.abs(dx) > slop || Math.abs(dy) > slop) {
                    dragging = true;
                    windowParams.x = downX + (int) dx;
                    windowParams.y = downY + (int) dy;
                    if (getParent() != null) {
                        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).updateViewLayout(this, windowParams);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging && iconListener != null) {
                    iconListener.onClick(this);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
