/*
 * Variant of the quote popup that inflates the ten-level layout and binds the view with id
 * BestTen, reusing the parent's window, placement and anchor handling.
 */
package com.drateto.trade.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import app.support.IdRes;
import app.support.LayoutIds;

import com.drateto.variable.object.STKItem;

public class BestTenPopupMenu extends BestFivePopupMenu {

    public BestTenPopupMenu(Context context) {
        super(context);
    }

    @Override
    protected View inflateMenuView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.popmenuten, null);
    }

    @Override
    protected ActiveBackSettingPage bindBestView(View cotentView) {
        if (bestView == null) {
            this.bestView = (ActiveBackSettingPage) cotentView.findViewById(IdRes.BestTen);
        }
        return bestView;
    }

    /**
     * Unlike the parent, a press never closes the popup; only an outside touch dismisses it, and a
     * press just restores the anchor.
     */
    @Override
    public boolean onTouchEvent(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.restoreAnchor();
        }
        return false;
    }

    /**
     * Always passes menu type 0 and leaves selectedIndex as it was.
     */
    public void refreshTen(final STKItem item) {
        this.bestView.setData(item, screenWidth, 0);
        this.popupWindow.update();
    }

}
