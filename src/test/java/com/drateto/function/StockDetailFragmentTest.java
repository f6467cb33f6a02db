package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.open;
import static start.AppDriver.startMain;

import android.os.Bundle;

import app.chart2.StockDetailPage;

import com.belbezo.MyDrateto;
import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StockDetailFragmentTest {
    private static STKItem item(String code, String name) {
        STKItem item = new STKItem();
        item.code = code;
        item.name = name;
        return item;
    }

    @Test
    public void theDetailShowsTheChosenItemAndItsMenuOpensTheFunctionDialog() {
        MyDrateto main = startMain().get();
        ArrayList<STKItem> items = new ArrayList<>();
        items.add(item("2330", "台積電"));
        items.add(item("2317", "鴻海"));
        Bundle config = new Bundle();
        config.putParcelableArrayList("ItemSet", items);
        config.putInt("ItemPosition", 1);
        StockDetailPage page = (StockDetailPage) open(main, "StockDetail", config);
        assertEquals("鴻海", page.slidingView.getText().toString());

        // layout mode 0: the menu button opens the detail dialog of the item's functions
        page.actionBarView.findViewWithTag("BtnMenu").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
