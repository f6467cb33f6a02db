package com.drateto.function.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.Collections;

import standin.TelegramServer;
import trade.SessionManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.news.request.NewsStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StockNewsDetailV2ViewModelTest {

    @Test
    public void newsDetailLoadsTheArticleWithItsRelatedStocksAndMarksItSeen() throws Exception {
        NewsStandIn.point();
        Application app = RuntimeEnvironment.getApplication();

        StockNewsDetailV2ViewModel model = new StockNewsDetailV2ViewModel(app);
        model.queryNewsDetail("n1004");
        NewsListViewModelTest.await(model.getNewsDetail());
        assertEquals(2, model.getNewsDetail().getValue().stocks.size());
        assertEquals("2303", model.getNewsDetail().getValue().stocks.get(1).StockID);
        assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("n1004", false));
    }

    @Test
    public void relatedStocksAreQuotedFromTheQuoteServer() throws Exception {
        NewsStandIn.point();
        TelegramServer server = new TelegramServer(new File("stubs/data"));
        SessionManager session = SessionManager.getInstance();
        session.putServerIps("S", Collections.singletonList("127.0.0.1:" + server.start()));
        session.connect(true, false, false);
        try {
            StockNewsDetailV2ViewModel model = new StockNewsDetailV2ViewModel(RuntimeEnvironment.getApplication());
            model.queryNewsDetail("n1005");
            NewsListViewModelTest.await(model.getNewsDetail());
            model.queryRelatedStocks();
            NewsListViewModelTest.await(model.getRelatedStocks());
            assertEquals(1, model.getRelatedStocks().getValue().size());
            assertEquals("台積電", model.getRelatedStocks().getValue().get(0).name);
        } finally {
            session.clear();
            server.stop();
        }
    }
}
