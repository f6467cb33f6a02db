package com.drateto.function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static start.AppDriver.open;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.variable.object.STKItem;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.TelegramServer;
import start.AppDriver;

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
        pointAppAt(url);
    }

    @After
    public void stopStandIns() throws Exception {
        http.stop();
        telegram.stop();
    }

    /** The app logged in to the quote server, on its menu. */
    private MyDrateto startLoggedIn() throws InterruptedException {
        MyDrateto main = startMain().get();
        waitFor(main, Menu.class);
        return main;
    }

    private Fragment waitFor(MyDrateto main, Class<?> page) throws InterruptedException {
        AppDriver.waitFor(() -> page.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static STKItem item(String code, String name) {
        STKItem item = new STKItem();
        item.code = code;
        item.name = name;
        return item;
    }

    /** The editor of the group 自選一 (2330, 2317), opened with the bundle a widget or push hands on. */
    private FinanceListEditManagerBigPage openTheEditor(MyDrateto main) throws InterruptedException {
        Bundle items = new Bundle();
        items.putParcelable("2330", item("2330", "台積電"));
        items.putParcelable("2317", item("2317", "鴻海"));
        Bundle config = new Bundle();
        config.putString("Gid", "1");
        config.putString("GroupName", "自選一");
        config.putStringArray("GroupItemCode", new String[] {"2330", "2317"});
        config.putBundle("GroupItemData", items);
        open(main, "FinanceListEditManager", config);
        return (FinanceListEditManagerBigPage) waitFor(main, FinanceListEditManagerBigPage.class);
    }

    @Test
    public void deletingAMarkedItemSavesTheGroupOnTheQuoteServerAndLocally() throws Exception {
        MyDrateto main = startLoggedIn();
        FinanceListEditManagerBigPage page = openTheEditor(main);

        // the editor's labels are app properties
        assertEquals("刪除", ((Button) page.getView().findViewById(ViewIds.androidcht_ui_finance_edit_delete_button)).getText().toString());

        ListView list = (ListView) page.getView().findViewWithTag("ListviewDrag");
        list.getAdapter().getView(1, null, list).findViewWithTag("ImageDelete").performClick();
        page.getView().findViewById(ViewIds.androidcht_ui_finance_edit_delete_button).performClick();
        AppDriver.waitFor(() -> page.itemCodes.length != 2);

        assertArrayEquals(new String[] {"2330"}, page.itemCodes);
        assertEquals("2330,", main.getSharedPreferences("CustomList", Context.MODE_PRIVATE).getString("1", null));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void theSelectHeaderMarksEveryItemAfterEachWasCheckedAndUnchecked() throws Exception {
        MyDrateto main = startLoggedIn();
        FinanceListEditManagerBigPage page = openTheEditor(main);

        ListView list = (ListView) page.getView().findViewWithTag("ListviewDrag");
        for (int row = 0; row < 2; row++) {
            View check = list.getAdapter().getView(row, null, list).findViewWithTag("ImageDelete");
            check.performClick();
            check.performClick();
        }
        page.getView().findViewWithTag("TextTitleSelect").performClick();
        page.getView().findViewById(ViewIds.androidcht_ui_finance_edit_delete_button).performClick();
        AppDriver.waitFor(() -> page.itemCodes.length != 2);

        assertEquals("", main.getSharedPreferences("CustomList", Context.MODE_PRIVATE).getString("1", null));
    }
}
