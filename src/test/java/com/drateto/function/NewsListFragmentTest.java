package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static start.AppDriver.connectQuoteServer;
import static start.AppDriver.waitFor;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.drateto.variable.object.STKItem;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.TelegramServer;
import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsListFragmentTest {
    private TelegramServer server;

    @Before
    public void connect() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        connectQuoteServer(port);
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        SessionManager.getInstance().removeListeners();
        server.stop();
    }

    @Test
    public void listsTheStocksNewsNewestFirst() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsListFragment fragment = new NewsListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        STKItem item = new STKItem();
        item.code = "2330";
        item.market = "01";
        fragment.setStockItem(item);
        fragment.refresh();

        RecyclerView list = fragment.getRecyclerView();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        LinearLayout row = (LinearLayout) list.getChildAt(0);
        assertEquals("2026/12/18 09:30", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("台積電法說會釋出展望", ((TextView) row.getChildAt(1)).getText().toString());
    }
}
