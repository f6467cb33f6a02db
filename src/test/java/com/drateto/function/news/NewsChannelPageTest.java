package com.drateto.function.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.tapMenu;
import static start.AppDriver.waitFor;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.browser.ActionDispatcher;
import app.news.request.NewsStandIn;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.Menu;
import com.google.gson.JsonObject;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NewsChannelPageTest {

    @After
    public void close() {
        SessionManager.getInstance().clear();
        SessionManager.getInstance().removeListeners();
    }

    private static ListView list(Fragment page) {
        return ((NewsItemsPage) page).list;
    }

    private static String row(ListView list, int position) {
        return list.getAdapter().getItem(position).toString();
    }

    private static Fragment tap(MyDrateto main, ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Fragment back(MyDrateto main) {
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void theChannelsAreListedAndATapListsTheChannelsNewsAndOpensAnArticleFromWhichBackReturnsToTheMenu() throws Exception {
        NewsStandIn.point();
        pointAppAt(NewsStandIn.start());
        MyDrateto main = startMain().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        tapMenu(main, "新聞頻道");
        Fragment channels = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(channels instanceof NewsChannelPage);
        waitFor(() -> list(channels).getCount() == 3);
        assertEquals("台股焦點", row(list(channels), 0));
        assertEquals("影音", row(list(channels), 2));

        Fragment news = tap(main, list(channels), 0);
        assertTrue(news instanceof NewsChannelSubCategoryPage);
        waitFor(() -> list(news).getCount() == 3);
        assertEquals("台積電法說會釋出展望", row(list(news), 0));
        assertEquals("聯電公布月營收", row(list(news), 2));

        Fragment article = tap(main, list(news), 1);
        assertTrue(article instanceof StockNewsDetailV2);
        assertEquals("半導體類股走強", ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());

        // The article's back button, still in the action bar over the list, is not the list's.
        assertSame(news, back(main));
        assertSame(channels, back(main));
        assertTrue(back(main) instanceof Menu);
    }

    @Test
    public void theStocksSavedOnTheSubscriptionPageGiveTheirOwnChannel() throws Exception {
        NewsStandIn.point();
        MyDrateto main = startMain().get();
        // What the subscription page saves for the stocks chosen.
        main.getSharedPreferences("NewChannel", Context.MODE_PRIVATE).edit().putString("NewsChannelEditSubscribe", "2303").commit();
        Fragment channels = open(main, "NewsChannel", new Bundle());
        waitFor(() -> list(channels).getCount() == 4);
        assertEquals("自選股", row(list(channels), 3));

        Fragment news = tap(main, list(channels), 3);
        waitFor(() -> list(news).getCount() == 1);
        assertEquals("聯電公布月營收", row(list(news), 0));
    }

    @Test
    public void theVideoListOpensTheTappedVideo() throws Exception {
        NewsStandIn.point();
        MyDrateto main = startMain().get();
        Fragment videos = open(main, "VideoPlatform", new Bundle());
        assertTrue(videos instanceof VideoPlatformPage);
        waitFor(() -> list(videos).getCount() == 2);
        assertEquals("台股盤後", row(list(videos), 0));

        Fragment player = tap(main, list(videos), 1);
        assertTrue(player instanceof VideoChannelDetailV2);
        assertEquals("v1003clip01", VideoChannelDetailV2Test.player(player).videoId);
        assertEquals("晶圓代工產能解析", ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.title_text)).getText().toString());
    }

    private static Fragment click(MyDrateto main, Fragment page, int button) {
        ((NewsItemsPage) page).page.getChildAt(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void theChannelPageOpensTheSearchRankingAndTheSubscriptionPage() throws Exception {
        NewsStandIn.point();
        MyDrateto main = startMain().get();
        Fragment channels = open(main, "NewsChannel", new Bundle());
        Fragment search = click(main, channels, 0);
        assertTrue(search instanceof NewsChannelSearchPage);
        waitFor(() -> list(search).getCount() == 3);
        assertEquals("1 台積電", row(list(search), 0));
        assertEquals("2 聯電", row(list(search), 1));

        back(main);
        assertTrue(click(main, channels, 1) instanceof NewsChannelEditSubscribe);
    }

    @Test
    public void aRecordedNewsEventReachesTheNewsServer() throws Exception {
        NewsStandIn.point();
        int before = NewsStandIn.server().events().size();
        // As the stock news list records a tapped item.
        JSONObject args = new JSONObject();
        args.put("news_id", "N1001");
        args.put("news_title", "台積電法說會釋出展望");
        ActionDispatcher.getInstance().recordEvent("StockNewsList", args);
        waitFor(() -> NewsStandIn.server().events().size() > before);
        JsonObject event = NewsStandIn.server().events().get(before).getAsJsonObject();
        assertEquals("StockNewsList", event.get("event").getAsString());
        assertEquals("N1001", new JSONObject(event.get("value").getAsString()).getString("news_id"));
    }
}
