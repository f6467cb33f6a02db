package app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.browser.BrokerWebViewClient;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.Menu;
import com.drateto.variable.object.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;
import standin.TelegramServer;

@RunWith(RobolectricTestRunner.class)
public class BrokerWebPageTest {
    private TelegramServer telegram;
    private HttpStandIn http;
    private String url;
    private MyDrateto main;

    @Before
    public void startStandIns() throws Exception {
        File data = new File("stubs/data");
        telegram = new TelegramServer(data);
        http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        url = http.start();
        pointAppAt(url);
    }

    @After
    public void stopStandIns() throws Exception {
        AppConfig.enableUrlCheck = false;
        AppConfig.interceptEnabled = false;
        http.stop();
        telegram.stop();
    }

    /** The trade web page on the stand-in's page, opened from the menu once the server list is in. */
    private WebView openTradePage() throws InterruptedException {
        main = startMain().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        Bundle config = new Bundle();
        config.putString("webviewtitle", "交易");
        config.putString("webviewrul", url + "trade.html");
        WebPageFragment page = (WebPageFragment) open(main, "ShowTradeWebUrl", config);
        return (WebView) ((LinearLayout) page.getView()).getChildAt(0);
    }

    private static WebResourceRequest request(String method, String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return method; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** The client's answer, asked off the main thread as WebView asks it, the main looper running. */
    private static WebResourceResponse ask(WebView page, WebResourceRequest request) throws InterruptedException {
        WebViewClient client = shadowOf(page).getWebViewClient();
        WebResourceResponse[] answer = new WebResourceResponse[1];
        Thread thread = new Thread(() -> answer[0] = client.shouldInterceptRequest(page, request));
        thread.start();
        waitFor(() -> !thread.isAlive());
        return answer[0];
    }

    /** The text about the outside host in the dialog shown after before. */
    private static String messageAfter(Dialog before) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "outside.example", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? "" : ((android.widget.TextView) found.get(0)).getText().toString();
    }

    @Test
    public void theTradePageLoadsTheStandInsPageAndTheCheckerStopsAnOutsideHostWithItsMessage() throws Exception {
        AppConfig.enableUrlCheck = true;
        AppConfig.interceptEnabled = true;
        WebView page = openTradePage();
        assertTrue(shadowOf(page).getWebViewClient() instanceof BrokerWebViewClient);
        assertEquals(url + "trade.html", shadowOf(page).getLastLoadedUrl());
        assertNull(ask(page, request("GET", url + "trade.html")));

        // a POST to a host the server list does not name: the request thread waits for the message
        Dialog before = ShadowDialog.getLatestDialog();
        WebResourceResponse stopped = ask(page, request("POST", "http://outside.example/order"));
        assertNull(stopped.getData());
        assertEquals("outside.example 不在本公司的伺服器清單中，已停止連線。", messageAfter(before));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WebPageFragment);
    }

    @Test
    public void theBrokerClientStopsAnOutsideHostWithItsMessage() throws Exception {
        AppConfig.interceptEnabled = true;
        WebView page = openTradePage();

        Dialog before = ShadowDialog.getLatestDialog();
        WebResourceResponse stopped = ask(page, request("GET", "http://outside.example/news"));
        assertNull(stopped.getData());
        assertEquals("outside.example 不在本公司的伺服器清單中，已停止連線。", messageAfter(before));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof WebPageFragment);
    }

    @Test
    public void backStepsOnePageBack() throws Exception {
        WebView page = openTradePage();
        // the user followed two links; Robolectric's web view keeps no history of its own
        for (String visited : new String[] {"trade.html", "a.html", "b.html"}) {
            shadowOf(page).pushEntryToHistory(url + visited);
        }
        View root = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
        root.requestFocus();
        main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(url + "a.html", page.getUrl());
    }
}
