package com.drateto.trade.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The back button floating over the pages of an activity.
 */
public class FloatingBackButton extends ImageView {
    public FloatingBackButton(Context context) {
        super(context);
    }

    /** The button is on screen. */
    public boolean isActive() {
        return getVisibility() == View.VISIBLE;
    }

    /** Sets the margins; a value below 0 keeps that margin. */
    public void setMargins(int left, int top, int right, int bottom) {
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        lp.setMargins(left < 0 ? lp.leftMargin : left, top < 0 ? lp.topMargin : top,
                right < 0 ? lp.rightMargin : right, bottom < 0 ? lp.bottomMargin : bottom);
        setLayoutParams(lp);
    }
}
