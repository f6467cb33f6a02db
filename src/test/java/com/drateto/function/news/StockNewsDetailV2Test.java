package com.drateto.function.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.news.request.NewsStandIn;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.variable.object.news.GetNewsData;

import java.util.ArrayList;

import start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StockNewsDetailV2Test {

    private static GetNewsData news(String id, String title, String url, int displayType, int channelType) {
        GetNewsData n = new GetNewsData();
        n.NewsID = id;
        n.id = id;
        n.newsId = id;
        n.title = title;
        n.url = url;
        n.displayType = displayType;
        n.channelType = channelType;
        return n;
    }

    @Test
    public void aVideoArticlePlaysInThePlayerAndNextLoadsATextArticleWithTheThemeSuffix() throws Exception {
        NewsStandIn.point();
        MyDrateto main = AppDriver.startMain().get();
        ArrayList<GetNewsData> list = new ArrayList<>();
        list.add(news("n1003", "晶圓代工產能解析", "v1003clip01", 1, 0));
        list.add(news("n1005", "台積電法說會釋出展望", "https://news.example.com/n1005", 0, 2));
        Bundle config = new Bundle();
        config.putParcelableArrayList("NewsDataList", list);
        config.putInt("Position", 0);
        Fragment page = AppDriver.open(main, "StockNewsDetailV2", config);
        assertTrue(page instanceof StockNewsDetailV2);

        View root = page.getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.youtube_container).getVisibility());
        assertEquals("v1003clip01", VideoChannelDetailV2Test.player(page).videoId);
        TextView related = root.findViewById(R.id.related_text_list);
        StockNewsListV2Test.await(() -> related.getText().length() > 3);
        assertEquals("相關：台積電", related.getText().toString());

        main.getSupportActionBar().getCustomView().findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, root.findViewById(R.id.youtube_container).getVisibility());
        assertEquals("https://news.example.com/n1005?theme=light",
                shadowOf((WebView) root.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals("台積電法說會釋出展望",
                ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aListOfOneArticleLeavesNextDisabled() throws Exception {
        NewsStandIn.point();
        MyDrateto main = AppDriver.startMain().get();
        ArrayList<GetNewsData> list = new ArrayList<>();
        list.add(news("n1005", "台積電法說會釋出展望", "https://news.example.com/n1005", 0, 2));
        Bundle config = new Bundle();
        config.putParcelableArrayList("NewsDataList", list);
        config.putInt("Position", 0);
        AppDriver.open(main, "StockNewsDetailV2", config);

        View bar = main.getSupportActionBar().getCustomView();
        assertFalse(bar.findViewById(R.id.next).isEnabled());
    }
}
