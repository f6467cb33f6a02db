package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import app.chart2.StockDetailPage;

import com.belbezo.MyDrateto;
import com.belbezo.PermissionsActivity;
import com.belbezo.R;
import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS",
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        MyDrateto main = Robolectric.buildActivity(MyDrateto.class, next).setup().get();
        ArrayList<STKItem> items = new ArrayList<>();
        items.add(item("2330", "台積電"));
        items.add(item("2317", "鴻海"));
        Bundle config = new Bundle();
        config.putParcelableArrayList("ItemSet", items);
        config.putInt("ItemPosition", 1);
        Bundle event = new Bundle();
        event.putString("FunctionType", "EventManager");
        event.putString("FunctionEvent", "StockDetail");
        event.putBundle("Config", config);
        main.dispatchEvent(event);
        shadowOf(Looper.getMainLooper()).idle();
        StockDetailPage page = (StockDetailPage) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertEquals("鴻海", page.slidingView.getText().toString());

        // layout mode 0: the menu button opens the detail dialog of the item's functions
        page.actionBarView.findViewWithTag("BtnMenu").performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
