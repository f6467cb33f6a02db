package app.chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.news.request.NewsStandIn;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.NativeAfterViewPage;
import com.drateto.function.NewStockDetailNativeAfterViewPage;
import com.drateto.variable.object.STKItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stock.detail.NativeSpBrokerPage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NativeAfterPagesTest {
    private MyDrateto main;

    @Before
    public void start() throws Exception {
        NewsStandIn.point();
        main = startMain().get();
    }

    private static Bundle stock(String code, String name, String kind) {
        STKItem item = new STKItem();
        item.code = code;
        item.name = name;
        Bundle config = new Bundle();
        config.putParcelable("stkItem", item);
        config.putString("Kind", kind);
        return config;
    }

    /** The page's views under its title: its chart, then any further cards. */
    private static View card(Fragment page, int index) {
        return ((ViewGroup) ((ViewGroup) page.getView()).getChildAt(0)).getChildAt(1 + index);
    }

    /** Taps the after-hours menu's row and returns the page it opens. */
    private Fragment tap(Fragment menu, int row) {
        ListView list = (ListView) menu.getView();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static boolean drawn(View view, int color) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 200);
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        for (int x = 0; x < 400; x++)
            for (int y = 0; y < 200; y++)
                if (bitmap.getPixel(x, y) == color)
                    return true;
        return false;
    }

    @Test
    public void theStockDetailsAfterHoursMenuOpensTheMonthlyIncomeChartWithTheStocksMonths() throws Exception {
        Fragment menu = open(main, "StockInfoMenu", stock("2330", "台積電", null));
        Fragment page = tap(menu, 0);
        assertTrue(page instanceof NativeAfterViewPage);
        MonthIncomeChart chart = (MonthIncomeChart) card(page, 0);
        waitFor(() -> chart.hasData);
        // newest month rightmost; every third slot labelled
        assertArrayEquals(new String[]{"", "11", "", "", "02", "", "", "05"}, chart.labels);
        assertTrue(chart.seriesValid[0][7] && chart.secondSeriesValid[0][7]);
    }

    @Test
    public void theNewStockDetailsMenuOpensTheProfitAndLossChartWithTheStocksQuarters() throws Exception {
        Fragment menu = open(main, "NewStockDetail_StockInfoMenu", stock("2317", "鴻海", null));
        Fragment page = tap(menu, 2);
        assertTrue(page instanceof NewStockDetailNativeAfterViewPage);
        ProfitLossChart chart = (ProfitLossChart) card(page, 0);
        waitFor(() -> chart.hasData);
        assertEquals(8, chart.pointCount);
        assertEquals("23-4", chart.labels[6]);
        // five values a quarter: three bars and two lines
        assertEquals(3, chart.seriesCount);
        assertTrue(chart.seriesValid[2][0] && chart.secondSeriesValid[1][0]);
    }

    @Test
    public void theJsonChartTakesTheReplyAsItIs() throws Exception {
        Fragment page = open(main, "NativeAfterViewV2", stock("2330", "台積電", "StockIndex"));
        StockIndexChart chart = (StockIndexChart) card(page, 0);
        waitFor(() -> chart.itemArray != null);
        assertEquals(8, chart.itemCount);
        assertEquals("0510", chart.labels[7]);
        assertTrue(chart.validValues[0][7] && chart.validValues2[0][7]);
    }

    @Test
    public void theBrokerPageShowsOneChipCardForEachOfTheStocksRows() throws Exception {
        Fragment page = open(main, "NewStockDetail_NativeSpBroker", stock("2330", "台積電", null));
        assertTrue(page instanceof NativeSpBrokerPage);
        waitFor(() -> card(page, 1) != null);
        // 主力's bars go up (red) and down (green)
        assertTrue(card(page, 0) instanceof ChipDistributionView);
        assertTrue(drawn(card(page, 0), 0xFFFF0000));
        assertTrue(drawn(card(page, 0), 0xFF00C800));
    }

    @Test
    public void aStockWithNoDataShowsTheChartsOwnEmptyState() throws Exception {
        Fragment page = open(main, "NativeAfterViewV2", stock("2603", "長榮", "MonthIncome"));
        MonthIncomeChart chart = (MonthIncomeChart) card(page, 0);
        waitFor(() -> chart.hasData);
        assertEquals(0, chart.labels.length);
        assertFalse(drawn(chart, 0xFFFFAF00));
    }
}
