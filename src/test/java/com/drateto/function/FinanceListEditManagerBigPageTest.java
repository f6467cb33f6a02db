package com.drateto.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import c9.PrefStore;

import com.belbezo.MyDrateto;
import com.belbezo.PermissionsActivity;
import com.belbezo.R;
import com.drateto.variable.object.STKItem;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.HttpStandIn;
import standin.TelegramServer;

@RunWith(RobolectricTestRunner.class)
public class FinanceListEditManagerBigPageTest {
    private TelegramServer telegram;
    private HttpStandIn http;

    @Before
    public void startStandIns() throws Exception {
        File data = new File("stubs/data");
        telegram = new TelegramServer(data);
        http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        String url = http.start();
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new PrefStore(app).putString("GS_ServerList_0", "{\"serverlist\":[{\"uri\":\"" + url + "GetServer\"}],\"timeout\":5}");
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS",
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
    }

    @After
    public void stopStandIns() throws Exception {
        http.stop();
        telegram.stop();
    }

    /** The app logged in to the quote server, on its menu. */
    private MyDrateto startLoggedIn() throws InterruptedException {
        PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        MyDrateto main = Robolectric.buildActivity(MyDrateto.class, next).setup().get();
        waitFor(main, Menu.class);
        return main;
    }

    private Fragment waitFor(MyDrateto main, Class<?> page) throws InterruptedException {
        Fragment shown = null;
        for (int i = 0; i < 100 && !page.isInstance(shown); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            shown = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        }
        assertTrue(page.isInstance(shown));
        return shown;
    }

    private static STKItem item(String code, String name) {
        STKItem item = new STKItem();
        item.code = code;
        item.name = name;
        return item;
    }

    @Test
    public void deletingAMarkedItemSavesTheGroupOnTheQuoteServerAndLocally() throws Exception {
        MyDrateto main = startLoggedIn();
        Bundle items = new Bundle();
        items.putParcelable("2330", item("2330", "台積電"));
        items.putParcelable("2317", item("2317", "鴻海"));
        Bundle config = new Bundle();
        config.putString("Gid", "1");
        config.putString("GroupName", "自選一");
        config.putStringArray("GroupItemCode", new String[] {"2330", "2317"});
        config.putBundle("GroupItemData", items);
        Bundle event = new Bundle();
        event.putString("FunctionType", "EventManager");
        event.putString("FunctionEvent", "FinanceListEditManager");
        event.putBundle("Config", config);
        main.dispatchEvent(event);
        FinanceListEditManagerBigPage page = (FinanceListEditManagerBigPage) waitFor(main, FinanceListEditManagerBigPage.class);

        ListView list = (ListView) page.getView().findViewWithTag("ListviewDrag");
        list.getAdapter().getView(1, null, list).findViewWithTag("ImageDelete").performClick();
        page.getView().findViewById(ViewIds.androidcht_ui_finance_edit_delete_button).performClick();
        for (int i = 0; i < 100 && page.itemCodes.length == 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertArrayEquals(new String[] {"2330"}, page.itemCodes);
        assertEquals("2330,", main.getSharedPreferences("CustomList", Context.MODE_PRIVATE).getString("1", null));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
    }
}
