package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.chart2.QuoteChartView;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.securities.object.UserGroup;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.SimpleFivePriceView;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.HttpStandIn;
import standin.TelegramServer;
import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class NewStockDetailPageTest {
    private TelegramServer telegram;
    private HttpStandIn http;
    private ActivityController<MyDrateto> controller;

    /** The app started and logged in to the quote server, on its menu. */
    @Before
    public void start() throws Exception {
        File data = new File("stubs/data");
        telegram = new TelegramServer(data);
        http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        pointAppAt(http.start());
        UserGroup.clear();
        controller = startMain();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
    }

    @After
    public void stop() throws Exception {
        controller.pause().stop().destroy();
        SessionManager.getInstance().clear();
        http.stop();
        telegram.stop();
    }

    /** The new stock detail sent for code. */
    private NewStockDetailPage openDetail(String code) {
        MyDrateto main = controller.get();
        STKItem item = new STKItem();
        item.code = code;
        ArrayList<STKItem> items = new ArrayList<>();
        items.add(item);
        Bundle config = new Bundle();
        config.putParcelableArrayList("ItemSet", items);
        config.putInt("ItemPosition", 0);
        return (NewStockDetailPage) open(main, "NewStockDetail", config);
    }

    private static NewStockDetailFragment detail(NewStockDetailPage page) {
        Fragment stockPage = page.getChildFragmentManager().findFragmentByTag(NewStockDetailPage.StockPage.class.getName());
        return stockPage == null ? null : (NewStockDetailFragment) stockPage.getChildFragmentManager()
                .findFragmentByTag(NewStockDetailFragment.class.getName());
    }

    private static <T extends Fragment> T section(NewStockDetailFragment detail, Class<T> type) {
        return type.cast(detail.getChildFragmentManager().findFragmentByTag(type.getName()));
    }

    private static String column(ListView list, int row, int column) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) ((LinearLayout) view).getChildAt(column)).getText().toString();
    }

    /** The index-th text the view draws. */
    private static String drawnText(View view, int index) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        view.layout(0, 0, 400, 300);
        view.draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(index).text;
    }

    @Test
    public void opensForTheStockWithItsSectionsChartTicksAndQuoteCard() throws Exception {
        NewStockDetailPage page = openDetail("2330");
        waitFor(() -> detail(page) != null && section(detail(page), DealVolumeFragment.class) != null);
        NewStockDetailFragment detail = detail(page);
        for (Class<? extends Fragment> type : new Class[] {RtDiagramFragment.class, DetailQuoteFragment.class,
                TransactionDetailFragment.class, BestFiveFragment.class})
            assertTrue(type.getSimpleName(), section(detail, type) != null);
        // the after-hours menu starts closed
        assertNull(section(detail, StockInfoMenuFragment.class));

        // the tick chart holds the stand-in's five ticks of 2330, the last at 13:30 for 585.00
        QuoteChartView chart = (QuoteChartView) section(detail, RtDiagramFragment.class).getView();
        waitFor(() -> chart.getData() != null);
        assertEquals(5, chart.getData().count);
        assertEquals(585.0, chart.getData().ticks[4][6], 0);
        assertEquals(13, (int) chart.getData().ticks[4][0]);
        assertEquals(3475, chart.getData().totalVolume);
        assertEquals(View.VISIBLE, chart.getVisibility());

        // the quote card: the deal price drawn, the best five of the quote
        View card = section(detail, DetailQuoteFragment.class).getView();
        SimpleFivePriceView five = card.findViewById(DetailViewIds.quote_price_simple_five_price_view);
        assertEquals("584.00", five.getText(0, 1));
        assertEquals("585.00", five.getText(0, 2));
        View price = card.findViewById(DetailViewIds.quote_price_simple_detail_price_view);
        // (the pushes of the day's ticks end at the same price)
        waitFor(() -> drawnText(price, 0).equals("585.00"));

        // the ticks newest first with their change; the volume per price, highest price first
        ListView ticks = (ListView) section(detail, TransactionDetailFragment.class).getView();
        waitFor(() -> ticks.getAdapter().getCount() == 5);
        assertEquals("13:30:00", column(ticks, 0, 0));
        assertEquals("585.00", column(ticks, 0, 1));
        assertEquals("2100", column(ticks, 0, 2));
        assertEquals("5.00", column(ticks, 0, 3));
        ListView volumes = (ListView) section(detail, DealVolumeFragment.class).getView();
        waitFor(() -> volumes.getAdapter().getCount() == 5);
        assertEquals("586.00", column(volumes, 0, 0));
        assertEquals("310", column(volumes, 0, 1));
    }

    @Test
    public void aCodeTheServerDoesNotKnowShowsItsMessage() throws Exception {
        NewStockDetailPage page = openDetail("9999");
        waitFor(() -> ShadowAlertDialog.getLatestDialog() instanceof AlertDialog
                && "查無此商品".equals(String.valueOf(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage())));
        assertNull(detail(page));
    }

    @Test
    public void aPushedTickReachesTheQuoteCard() throws Exception {
        NewStockDetailPage page = openDetail("2330");
        waitFor(() -> detail(page) != null && section(detail(page), DetailQuoteFragment.class) != null);
        View price = section(detail(page), DetailQuoteFragment.class).getView()
                .findViewById(DetailViewIds.quote_price_simple_detail_price_view);
        // the stand-in pushes the day's ticks of a subscribed code; they carry the change's range,
        // which the quote does not
        waitFor(() -> drawnText(price, 1).equals("5.00 (0.86)"));
    }

    @Test
    public void theBarsZoomTheChartFoldTheVolumeTableAndGoToItsPage() throws Exception {
        NewStockDetailPage page = openDetail("2330");
        waitFor(() -> detail(page) != null && section(detail(page), DealVolumeFragment.class) != null);
        NewStockDetailFragment detail = detail(page);
        View chart = detail.getView().findViewById(DetailViewIds.Func_1);
        int height = chart.getHeight();
        ((ViewGroup) detail.getView().findViewById(DetailViewIds.Title_1)).getChildAt(0).performClick();
        waitFor(() -> chart.getHeight() != height && chart.getHeight() == chart.getLayoutParams().height);

        View volumeBar = detail.getView().findViewById(DetailViewIds.Title_6);
        volumeBar.findViewById(DetailViewIds.expand_tv).performClick();
        waitFor(() -> section(detail, DealVolumeFragment.class) == null);
        volumeBar.findViewById(DetailViewIds.expand_tv).performClick();
        waitFor(() -> section(detail, DealVolumeFragment.class) != null && section(detail, DealVolumeFragment.class).getView() != null
                && ((ListView) section(detail, DealVolumeFragment.class).getView()).getAdapter().getCount() == 5);

        volumeBar.findViewById(DetailViewIds.go).performClick();
        waitFor(() -> controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MinutePricePage);
        // the page of the stock's volume per price
        Fragment minutePrice = controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor(() -> minutePrice.getChildFragmentManager().findFragmentById(R.id.fragment_stock_detail_old) instanceof DealVolumeFragment
                && minutePrice.getChildFragmentManager().findFragmentById(R.id.fragment_stock_detail_old).getView() != null);
        ListView prices = (ListView) minutePrice.getChildFragmentManager().findFragmentById(R.id.fragment_stock_detail_old).getView();
        waitFor(() -> prices.getAdapter().getCount() == 5);
    }

    @Test
    public void theAfterHoursBarOpensTheStocksAfterHoursMenu() throws Exception {
        NewStockDetailPage page = openDetail("2330");
        waitFor(() -> detail(page) != null && section(detail(page), DealVolumeFragment.class) != null);
        NewStockDetailFragment detail = detail(page);
        detail.getView().findViewById(DetailViewIds.Title_5).findViewById(DetailViewIds.expand_tv).performClick();
        waitFor(() -> section(detail, StockInfoMenuFragment.class) != null && section(detail, StockInfoMenuFragment.class).getView() != null);
        StockInfoMenuFragment menu = section(detail, StockInfoMenuFragment.class);
        assertEquals("2330", ((STKItem) menu.getArguments().getParcelable("stkItem")).code);
        assertEquals("月營收", ((ListView) menu.getView()).getAdapter().getItem(0));
        assertEquals("買賣比", ((ListView) menu.getView()).getAdapter().getItem(13));
    }

    @Test
    public void theStocksBestFiveComesBackWhenTheScreenIsRebuilt() throws Exception {
        NewStockDetailPage page = openDetail("2330");
        waitFor(() -> detail(page) != null && section(detail(page), BestFiveFragment.class) != null);
        // as on turning the phone: the page saves its stock and reads it back
        controller.recreate();
        Fragment rebuilt = controller.get().getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(String.valueOf(rebuilt), rebuilt instanceof NewStockDetailPage);
        waitFor(() -> detail((NewStockDetailPage) rebuilt) != null
                && section(detail((NewStockDetailPage) rebuilt), BestFiveFragment.class) != null);
    }
}
