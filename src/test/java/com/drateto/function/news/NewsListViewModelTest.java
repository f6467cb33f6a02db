package com.drateto.function.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.drateto.variable.object.news.GetNewsData;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.news.request.NewsStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewsListViewModelTest {
    static void await(MutableLiveData<?> data) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (data.getValue() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String ids(ArrayList<GetNewsData> list) {
        StringBuilder sb = new StringBuilder();
        for (GetNewsData n : list) {
            sb.append(n.NewsID).append(' ');
        }
        return sb.toString().trim();
    }

    @Test
    public void refreshLoadsTheGroupAndLoadMoreContinuesAfterTheLastNewsId() throws Exception {
        NewsStandIn.point();
        NewsListViewModel model = new NewsListViewModel(RuntimeEnvironment.getApplication());
        model.loadNews("2330", false);
        await(model.getStopSignal());
        assertEquals("StopSwipeRefresh", model.getStopSignal().getValue());
        assertEquals("n1005 n1004 n1003 n1001", ids(model.getNewsList().getValue()));
        // A short page ends paging.
        assertFalse(model.getHasMore().getValue());

        // As after a full page: the cursor is the NewsID of the last item held.
        ArrayList<GetNewsData> firstPage = new ArrayList<>(model.getNewsList().getValue().subList(0, 2));
        model.getNewsList().setValue(firstPage);
        model.getHasMore().setValue(true);
        model.getStopSignal().setValue(null);
        model.loadNews("2330", true);
        await(model.getStopSignal());
        assertEquals("StopGetMore", model.getStopSignal().getValue());
        assertEquals("n1005 n1004 n1003 n1001", ids(model.getNewsList().getValue()));
    }
}
