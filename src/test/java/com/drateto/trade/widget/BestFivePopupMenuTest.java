package com.drateto.trade.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.variable.object.STKItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BestFivePopupMenuTest {

    private static STKItem item() {
        STKItem item = new STKItem();
        item.buyPrices = new String[] {"100", "99.9", "99.8", "99.7", "99.6"};
        item.buyVolumes = new String[] {"1", "2", "3", "4", "5"};
        item.sellPrices = new String[] {"100.5", "101", "101.5", "102", "102.5"};
        item.sellVolumes = new String[] {"6", "7", "8", "9", "10"};
        return item;
    }

    @Test
    public void showsTheFiveLevelsUnderTheAnchorAndADownTouchClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        BestFivePopupMenu menu = new BestFivePopupMenu(activity);

        menu.refresh(item(), 0);
        menu.show(anchor);

        assertTrue(menu.popupWindow.isShowing());
        assertEquals(5, menu.bestView.getChildCount());
        LinearLayout firstRow = (LinearLayout) menu.bestView.getChildAt(0);
        assertEquals("100", ((TextView) firstRow.getChildAt(1)).getText().toString());
        assertEquals("100.5", ((TextView) firstRow.getChildAt(2)).getText().toString());

        assertTrue(menu.onTouchEvent(anchor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertFalse(menu.popupWindow.isShowing());
    }

    @Test
    public void aKeepOpenTypeSurvivesADownTouch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        BestFivePopupMenu menu = new BestFivePopupMenu(activity);

        menu.refresh(item(), 3);
        menu.show(anchor);

        assertFalse(menu.onTouchEvent(anchor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0)));
        assertTrue(menu.popupWindow.isShowing());
    }
}
