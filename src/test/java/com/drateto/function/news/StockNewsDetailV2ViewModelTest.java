package com.drateto.function.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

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
}
