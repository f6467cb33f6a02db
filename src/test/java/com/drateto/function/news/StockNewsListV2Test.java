package com.drateto.function.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.news.request.NewsStandIn;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.Menu;
import com.drateto.variable.object.STKItem;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import permission.PermissionUtil;
import prefs.PreferenceStore;
import r9.BundleKeys;
import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class StockNewsListV2Test {

    /** Runs the main looper until the check holds, while the stand-in answers on its own thread. */
    static void await(java.util.function.BooleanSupplier check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    private static String title(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(R.id.title)).getText().toString();
    }

    /** The stock pages keep the stock in view in the shared bundle; the list in layout 0 reads it there. */
    private static Fragment openList(MyDrateto main) {
        STKItem item = new STKItem();
        item.code = "2330";
        item.name = "台積電";
        PermissionUtil.getSharedBundle().putParcelable(BundleKeys.STK_ITEM, item);
        Bundle config = new Bundle();
        config.putParcelable("stkItem", item);
        return open(main, "StockNewsListV2", config);
    }

    @After
    public void close() {
        SessionManager.getInstance().clear();
        SessionManager.getInstance().removeListeners();
    }

    @Test
    public void theStocksNewsAreListedAndATapOpensTheArticleWithItsRelatedStocks() throws Exception {
        // The news server's address comes with the server list that the login page fetches.
        String url = NewsStandIn.start();
        pointAppAt(url);
        MyDrateto main = startMain().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        assertEquals(url.replace("http://", "").replace("/", ""), PreferenceStore.instance.getIp());
        assertTrue(openList(main) instanceof StockNewsListV2);

        RecyclerView list = main.findViewById(R.id.list);
        await(() -> list.getAdapter().getItemCount() >= 4);
        layOut(list);
        assertEquals("台積電法說會釋出展望", title(list, 0));
        assertEquals("外資調升目標價", title(list, 3));
        assertEquals(View.VISIBLE, list.getLayoutManager().findViewByPosition(2).findViewById(R.id.snapshot).getVisibility());

        View row = list.getLayoutManager().findViewByPosition(1);
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Fragment page = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(page instanceof StockNewsDetailV2);
        assertEquals("半導體類股走強", ((TextView) main.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText().toString());
        WebView web = page.getView().findViewById(R.id.web_view);
        assertEquals("https://news.example.com/n1004", shadowOf(web).getLastLoadedUrl());
        TextView related = page.getView().findViewById(R.id.related_text);
        await(() -> related.getText().length() > 3);
        assertEquals("相關：台積電，聯電", related.getText().toString());
        assertTrue(main.getSharedPreferences("NewChannel", Context.MODE_PRIVATE).getBoolean("n1004", false));

        // Back is the article's own back button; the list shows the article as read.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StockNewsListV2);
        RecyclerView again = main.findViewById(R.id.list);
        layOut(again);
        assertNotNull(((ImageView) again.getLayoutManager().findViewByPosition(1).findViewById(R.id.isRead)).getDrawable());
    }

    @Test
    public void aNewsServerThatDoesNotAnswerShowsTheTimeoutMessageAndTheAppStaysUp() throws Exception {
        NewsStandIn.point();
        MyDrateto main = startMain().get();
        NewsStandIn.server().stop();
        try {
            Fragment list = openList(main);
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("與伺服器交換資料逾時，請稍後再試。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertFalse(main.isFinishing());
            assertSame(list, main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
        } finally {
            NewsStandIn.server().restart();
        }
    }
}
