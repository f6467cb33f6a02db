package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.connectQuoteServer;
import static start.AppDriver.open;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.variable.object.STKItem;

import java.io.File;

import keys.PreferenceKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import permission.PermissionUtil;
import standin.TelegramServer;
import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {
    private TelegramServer server;

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        SessionManager.getInstance().removeListeners();
        server.stop();
    }

    @Test
    public void listsTheStocksNewsNewestFirst() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        MyDrateto main = startMain().get();
        connectQuoteServer(server.start());
        // The login page logs in to the quote server and opens the menu.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        // As the stock detail page opens it: a composite page, the stock in view in the stock bundle.
        STKItem item = new STKItem();
        item.code = "2330";
        item.market = "01";
        PermissionUtil.getStockBundle().putParcelable(PreferenceKeys.STOCK_ITEM, item);
        Bundle config = new Bundle();
        config.putBoolean("Composite", true);
        NewsListFragment fragment = (NewsListFragment) open(main, "StockNewsList", config);

        RecyclerView list = fragment.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        LinearLayout row = (LinearLayout) list.getChildAt(0);
        assertEquals("2026/12/18 09:30", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("台積電法說會釋出展望", ((TextView) row.getChildAt(1)).getText().toString());
    }
}
