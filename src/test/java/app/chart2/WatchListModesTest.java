package app.chart2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.open;
import static start.AppDriver.openTheOrderPageAndLogIn;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.tapMenu;
import static start.AppDriver.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.news.request.NewsStandIn;

import c9.PrefStore;

import datastore.StockDataRepository;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.BestFiveFragment;
import com.drateto.function.BestFiveFramePage;
import com.drateto.function.DealVolumeFragment;
import com.drateto.function.FinanceListManagerPage;
import com.drateto.function.Menu;
import com.drateto.function.MinutePricePage;
import com.drateto.function.NewStockDetailFragment;
import com.drateto.function.NewStockDetailPage;
import com.drateto.function.NewsListFragment;
import com.drateto.function.RtDiagramFragment;
import com.drateto.function.StockInfoMenuPage;
import com.drateto.function.TransactionDetailFragment;
import com.drateto.function.TransactionDetailPage;
import com.drateto.function.ViewIds;
import com.drateto.trade.order.NewOrderFrame;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.BestFiveView;
import com.drateto.widget.ListDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;
import standin.TelegramServer;

@RunWith(RobolectricTestRunner.class)
public class WatchListModesTest {
    private TelegramServer telegram;
    private HttpStandIn http;

    @Before
    public void startStandIns() throws Exception {
        File data = new File("stubs/data");
        telegram = new TelegramServer(data);
        http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        pointAppAt(http.start());
    }

    @After
    public void stopStandIns() throws Exception {
        http.stop();
        telegram.stop();
    }

    /**
     * The app started and a trade login made from the menu's 證券下單 as a user whose groups the
     * quote server keeps (quoteusers.txt): the quote server's login as that user stores them.
     */
    private static MyDrateto startAndLogIn() throws InterruptedException {
        MyDrateto main = startMain().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        openTheOrderPageAndLogIn(main, "A123456789", "1234");
        waitFor(() -> new StockDataRepository().getGroupCodes(main, "2").length > 0);
        return main;
    }

    /** The menu's 自選報價, back from the order page of the login, with the first group's rows. */
    private static ExpandableListView openTheMenusWatchList(MyDrateto main) throws InterruptedException {
        main.onBackPressed();
        pageOf(main, Menu.class);
        tapMenu(main, "自選報價");
        ExpandableListView rows = pageList(pageOf(main, FinanceListManagerPage.class), 0);
        waitFor(() -> names(rows).equals(Arrays.asList("台積電", "鴻海")));
        return rows;
    }

    private static FinanceListManagerPage openWatchList(MyDrateto main) {
        Bundle config = new Bundle();
        config.putBoolean("Custom", true);
        return (FinanceListManagerPage) open(main, "FinanceListManager", config);
    }

    /** The watch list of the first group after the login, with the diagram mode saved. */
    private RecyclerView openDiagramList(MyDrateto[] main) throws InterruptedException {
        new PrefStore(RuntimeEnvironment.getApplication()).putInt("FinanceListMode", 4);
        main[0] = startAndLogIn();
        return (RecyclerView) openWatchList(main[0]).listController.getView().getRootView();
    }

    /** The rows' texts as laid out: stocks, each followed by its alerts, and the empty footer. */
    private static List<String> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theDiagramModeListsTheGroupWithItsAlertsAndATapOpensTheStocksDetailWhoseMenuOpensItsBestFive() throws Exception {
        MyDrateto[] main = new MyDrateto[1];
        RecyclerView list = openDiagramList(main);
        List<String> expected = Arrays.asList("台積電", "600", "560", "鴻海", "");
        waitFor(() -> rows(list).equals(expected));

        list.getChildAt(3).performClick();
        waitFor(() -> main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof StockDetailPage);
        Bundle detail = main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame).getArguments();
        assertEquals("StockDetail", detail.getString("FunctionEvent"));
        assertEquals(1, detail.getInt("ItemPosition"));
        assertEquals("2317", ((STKItem) detail.getParcelableArrayList("ItemSet").get(1)).code);

        // the detail's menu hands 最佳五檔 back to the list, which opens the stock's best five
        main[0].getSupportActionBar().getCustomView().findViewWithTag("BtnMenu").performClick();
        ListView menu = ((ListDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("最佳五檔", menu.getAdapter().getItem(0));
        menu.performItemClick(null, 0, 0);
        waitFor(() -> main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BestFiveFramePage);
        Bundle bestFive = main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame).getArguments();
        assertEquals("2317", ((STKItem) bestFive.getParcelable("stkItem")).code);
        assertEquals(1, bestFive.getInt("ItemPosition"));
        // its five levels
        Fragment page = main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor(() -> part(page, BestFiveFragment.class) != null && part(page, BestFiveFragment.class).getView() != null);
        BestFiveView five = part(page, BestFiveFragment.class).getView().findViewById(ViewIds.best_five_view);
        waitFor(() -> five.getText(0, 1).equals("104.50"));
        assertEquals("210", five.getText(0, 0));
        assertEquals("105.00", five.getText(0, 2));
        assertEquals("50", five.getText(4, 3));
    }

    /**
     * The stock detail's upper window is the trend chart of ticks ticks, its lower one the best
     * five whose first bid is bid.
     */
    private static boolean windowsHold(StockDetailPage detail, int ticks, String bid) {
        Fragment chart = detail.getChildFragmentManager().findFragmentById(R.id.stock_detail_frame_up);
        BestFiveFramePage bestFive = part(detail, BestFiveFramePage.class);
        BestFiveFragment five = bestFive == null ? null : part(bestFive, BestFiveFragment.class);
        return chart instanceof RtDiagramFragment && chart.getView() != null
                && ((QuoteChartView) chart.getView()).getData() != null && ((QuoteChartView) chart.getView()).getData().count == ticks
                && five != null && five.getView() != null
                && ((BestFiveView) five.getView().findViewById(ViewIds.best_five_view)).getText(0, 1).equals(bid);
    }

    @Test
    public void aRowOfTheMenusWatchListOpensTheStocksTrendChartAndBestFiveAndASwipeShowsTheOtherStock() throws Exception {
        MyDrateto main = startAndLogIn();
        ExpandableListView rows = openTheMenusWatchList(main);
        rows.performItemClick(null, 0, 0);
        StockDetailPage detail = pageOf(main, StockDetailPage.class);
        // 台積電's five ticks and its bid 584.00
        waitFor(() -> windowsHold(detail, 5, "584.00"));

        // a swipe on the stock's name to the left: the previous stock of the group, 鴻海
        View name = main.getSupportActionBar().getCustomView().findViewWithTag("SlidingView");
        assertTrue(name.isShown());
        long now = SystemClock.uptimeMillis();
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 300, 10, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100, 10, 0));
        waitFor(() -> windowsHold(detail, 3, "104.50"));
    }

    @Test
    public void theDetailsBackButtonReturnsToTheMenusWatchList() throws Exception {
        MyDrateto main = startAndLogIn();
        ExpandableListView rows = openTheMenusWatchList(main);
        rows.performItemClick(null, 0, 0);
        pageOf(main, StockDetailPage.class);

        main.getSupportActionBar().getCustomView().findViewWithTag("BtnBack").performClick();
        pageOf(main, FinanceListManagerPage.class);
    }

    @Test
    public void aTapOnAnAlertOpensTheStocksAlertPage() throws Exception {
        MyDrateto[] main = new MyDrateto[1];
        RecyclerView list = openDiagramList(main);
        waitFor(() -> rows(list).contains("560"));

        list.getChildAt(2).performClick();
        waitFor(() -> main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AlertNotificationPage);
        Bundle alertPage = main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame).getArguments();
        assertEquals("2330", ((STKItem) alertPage.getParcelable("stkItem")).code);
    }

    @Test
    public void deletingAnAlertRemovesItAtTheQuoteServerAndFromTheList() throws Exception {
        MyDrateto[] main = new MyDrateto[1];
        RecyclerView list = openDiagramList(main);
        waitFor(() -> rows(list).contains("600"));

        list.getChildAt(1).performLongClick();
        // the list asks the quote server for the alerts again: the stock has none left there
        waitFor(() -> rows(list).equals(Arrays.asList("台積電", "鴻海", "")));
    }

    /** The page in content_frame once it is of type. */
    private static <T extends Fragment> T pageOf(MyDrateto main, Class<T> type) throws InterruptedException {
        waitFor(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame)));
        return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    /** The stock detail of 鴻海 (2317), opened by a tap on its row in the diagram list. */
    private StockDetailPage openDetail(MyDrateto[] main) throws InterruptedException {
        RecyclerView list = openDiagramList(main);
        waitFor(() -> rows(list).equals(Arrays.asList("台積電", "600", "560", "鴻海", "")));
        list.getChildAt(3).performClick();
        return pageOf(main[0], StockDetailPage.class);
    }

    /** The stock detail's menu item title picked for 鴻海; the page it opens is of type. */
    private <T extends Fragment> T openFromDetailMenu(MyDrateto[] main, String title, Class<T> type) throws InterruptedException {
        openDetail(main);
        main[0].getSupportActionBar().getCustomView().findViewWithTag("BtnMenu").performClick();
        ListView menu = ((ListDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (title.equals(menu.getAdapter().getItem(i))) {
                menu.performItemClick(null, i, i);
            }
        }
        return pageOf(main[0], type);
    }

    private static <T extends Fragment> T part(Fragment page, Class<T> type) {
        return type.cast(page.getChildFragmentManager().findFragmentById(R.id.fragment_stock_detail_old));
    }

    private static String column(ListView list, int row, int column) {
        View view = list.getAdapter().getView(row, null, list);
        return ((TextView) ((LinearLayout) view).getChildAt(column)).getText().toString();
    }

    @Test
    public void aGroupsStockTheQuoteServerDoesNotKnowShowsTheBestFivesNoticeLightOnBlackInItsDetail() throws Exception {
        // C123456789's group holds 9999, which the quote server does not know: its quote has no market
        MyDrateto main = startMain().get();
        pageOf(main, Menu.class);
        openTheOrderPageAndLogIn(main, "C123456789", "4321");
        waitFor(() -> new StockDataRepository().getGroupCodes(main, "1").length == 2);
        main.onBackPressed();
        tapMenu(main, "自選報價");
        ExpandableListView rows = pageList(pageOf(main, FinanceListManagerPage.class), 0);
        waitFor(() -> rows.getExpandableListAdapter().getGroupCount() == 2);
        rows.performItemClick(null, 1, 1);
        StockDetailPage detail = pageOf(main, StockDetailPage.class);
        waitFor(() -> part(detail, BestFiveFramePage.class) != null && part(part(detail, BestFiveFramePage.class), BestFiveFragment.class) != null
                && part(part(detail, BestFiveFramePage.class), BestFiveFragment.class).getView() != null);
        View notice = part(part(detail, BestFiveFramePage.class), BestFiveFragment.class).getView().findViewWithTag("ViewNotSupport");
        TextView text = notice.findViewWithTag("Text");
        waitFor(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals("此商品不支援最佳五檔", text.getText().toString());
        assertEquals(Color.BLACK, ((ColorDrawable) text.getBackground()).getColor());
        assertEquals(Color.WHITE, text.getCurrentTextColor());
    }

    @Test
    public void theDetailMenusTradesShowTheStocksTicksNewestFirst() throws Exception {
        MyDrateto[] main = new MyDrateto[1];
        TransactionDetailPage page = openFromDetailMenu(main, "成交明細", TransactionDetailPage.class);
        waitFor(() -> part(page, TransactionDetailFragment.class) != null && part(page, TransactionDetailFragment.class).getView() != null);
        ListView ticks = (ListView) part(page, TransactionDetailFragment.class).getView();
        waitFor(() -> ticks.getAdapter().getCount() == 3);
        assertEquals("13:30:00", column(ticks, 0, 0));
        assertEquals("104.50", column(ticks, 0, 1));
        assertEquals("1800", column(ticks, 0, 2));
        assertEquals("09:00:00", column(ticks, 2, 0));
    }

    @Test
    public void theDetailMenusVolumePerPriceShowsTheStocksVolumeAtEachPrice() throws Exception {
        MyDrateto[] main = new MyDrateto[1];
        MinutePricePage page = openFromDetailMenu(main, "分價量表", MinutePricePage.class);
        waitFor(() -> part(page, DealVolumeFragment.class) != null && part(page, DealVolumeFragment.class).getView() != null);
        ListView volumes = (ListView) part(page, DealVolumeFragment.class).getView();
        waitFor(() -> volumes.getAdapter().getCount() == 3);
        assertEquals("105.50", column(volumes, 0, 0));
        assertEquals("340", column(volumes, 0, 1));
        assertEquals("104.50", column(volumes, 2, 0));
    }

    @Test
    public void theDetailMenusNewsListsTheStocksNews() throws Exception {
        MyDrateto[] main = new MyDrateto[1];
        NewsListFragment page = openFromDetailMenu(main, "個股新聞", NewsListFragment.class);
        RecyclerView news = page.getRecyclerView();
        waitFor(() -> news.getAdapter().getItemCount() == 2);
        news.measure(1000, 2000);
        news.layout(0, 0, 1000, 2000);
        LinearLayout row = (LinearLayout) news.getChildAt(0);
        assertEquals("2026/12/18 11:00", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("鴻海電動車新車發表", ((TextView) row.getChildAt(1)).getText().toString());
    }

    @Test
    public void theDetailMenusStockInfoListsTheStocksAfterHoursMenu() throws Exception {
        MyDrateto[] main = new MyDrateto[1];
        StockInfoMenuPage page = openFromDetailMenu(main, "個股資訊", StockInfoMenuPage.class);
        assertEquals("2317", ((STKItem) page.getArguments().getParcelable("stkItem")).code);
        ListView menu = (ListView) page.getView();
        assertEquals("月營收", menu.getAdapter().getItem(0));
        assertEquals("買賣比", menu.getAdapter().getItem(13));
    }

    @Test
    public void afterAStockIsViewedTheMenusNewStockDetailShowsIt() throws Exception {
        MyDrateto[] main = new MyDrateto[1];
        openDetail(main);
        main[0].onBackPressed();
        pageOf(main[0], FinanceListManagerPage.class);
        // past the order page of the trade login
        main[0].onBackPressed();
        pageOf(main[0], NewOrderFrame.class);
        main[0].onBackPressed();
        pageOf(main[0], Menu.class);
        tapMenu(main[0], "新商品明細");
        // the detail of the stock last shown: 鴻海's ticks
        NewStockDetailPage page = pageOf(main[0], NewStockDetailPage.class);
        waitFor(() -> ticksOf(page) != null && ticksOf(page).getView() != null
                && ((ListView) ticksOf(page).getView()).getAdapter().getCount() == 3);
        assertEquals("104.50", column((ListView) ticksOf(page).getView(), 0, 1));
    }

    private static TransactionDetailFragment ticksOf(NewStockDetailPage page) {
        Fragment stockPage = page.getChildFragmentManager().findFragmentByTag(NewStockDetailPage.StockPage.class.getName());
        Fragment detail = stockPage == null ? null : stockPage.getChildFragmentManager().findFragmentByTag(NewStockDetailFragment.class.getName());
        return detail == null ? null : (TransactionDetailFragment) detail.getChildFragmentManager()
                .findFragmentByTag(TransactionDetailFragment.class.getName());
    }

    @Test
    public void afterAStockIsViewedItsNewsListV2ListsItsNews() throws Exception {
        // the app reads the news server's address once per process: the news stand-in the tests share
        pointAppAt(NewsStandIn.start());
        MyDrateto[] main = new MyDrateto[1];
        Bundle config = new Bundle();
        config.putParcelable("stkItem", (STKItem) openDetail(main).getArguments().getParcelableArrayList("ItemSet").get(1));
        main[0].onBackPressed();
        pageOf(main[0], FinanceListManagerPage.class);
        open(main[0], "StockNewsListV2", config);
        RecyclerView news = main[0].findViewById(R.id.list);
        waitFor(() -> news.getAdapter().getItemCount() >= 1);
        // 鴻海's one news item (and the load-more row), not 台積電's five
        assertTrue(news.getAdapter().getItemCount() <= 2);
        news.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        news.layout(0, 0, 480, 2000);
        assertEquals("台股盤後", ((TextView) news.getLayoutManager().findViewByPosition(0).findViewById(R.id.title)).getText().toString());
    }

    private static List<String> texts(ListAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(String.valueOf(adapter.getItem(i)));
        }
        return texts;
    }

    @Test
    public void afterATradeLoginTheListShowsTheUsersFirstGroupAndTheTitlesMenuNamesAndSwitchesTheGroups() throws Exception {
        MyDrateto main = startAndLogIn();
        main.onBackPressed();
        tapMenu(main, "自選報價");
        FinanceListManagerPage page = pageOf(main, FinanceListManagerPage.class);
        assertEquals("自選一", page.titleView.getText().toString());
        assertTrue(page.titleView.isShown());
        ExpandableListView rows = pageList(page, 0);
        waitFor(() -> names(rows).equals(Arrays.asList("台積電", "鴻海")));
        TextView deal = page.headerViews.get(0).findViewWithTag("DEAL");
        deal.performClick();

        page.titleView.performClick();
        ListView menu = page.sortMenuDialog.getListView();
        assertEquals(Arrays.asList("自選一", "自選二", "3", "4", "5"), texts(menu.getAdapter()));
        menu.performItemClick(null, 1, 1);
        assertEquals("自選二", page.titleView.getText().toString());
        waitFor(() -> names(rows).equals(Arrays.asList("長榮")));
        assertNull(deal.getCompoundDrawables()[2]);

        // the pick is kept for the user: the list opens on it again
        assertEquals("自選二", openWatchList(main).titleView.getText().toString());
    }

    /** The list under the header of the watch list's page i. */
    private static ExpandableListView pageList(FinanceListManagerPage page, int i) {
        return page.headerViews.get(i).findViewById(R.id.expanablelistview);
    }

    /** The texts that CellPainter paints in the row's cells, line by line. */
    private static List<String> painted(ExpandableListView list, int row) {
        View view = list.getExpandableListAdapter().getGroupView(row, false, null, list);
        view.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup line = (ViewGroup) ((ViewGroup) view).getChildAt(i);
            for (int j = 0; j < line.getChildCount(); j++) {
                assertTrue(line.getChildAt(j).getHeight() > 0);
                line.getChildAt(j).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
                    @Override
                    public void drawText(String text, float x, float y, Paint paint) {
                        texts.add(text);
                    }
                });
            }
        }
        return texts;
    }

    private static List<String> names(ExpandableListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            names.add(painted(list, i).get(0));
        }
        return names;
    }

    @Test
    public void theMenusWatchListShowsTheQuotesUnderTheColumnHeadersAndATapOnAHeaderSortsThem() throws Exception {
        MyDrateto main = startMain().get();
        pageOf(main, Menu.class);
        openTheOrderPageAndLogIn(main, "D123456789", "2468");
        waitFor(() -> new StockDataRepository().getGroupCodes(main, "1").length > 0);
        main.onBackPressed();
        tapMenu(main, "自選報價");
        FinanceListManagerPage page = pageOf(main, FinanceListManagerPage.class);
        // the group 我的股票 (1101, 2330): name, deal under 成交, description (none) and code
        ExpandableListView deals = pageList(page, 0);
        waitFor(() -> deals.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals(Arrays.asList("台泥", "32.60", "1101"), painted(deals, 0));
        assertEquals(Arrays.asList("台積電", "585.00", "2330"), painted(deals, 1));
        // the second page: change, range and volume
        assertEquals(Arrays.asList("台泥", "+0.10", "0.31", "12,850", "1101"), painted(pageList(page, 1), 0));

        // 成交: highest first, lowest first, the group's order
        TextView deal = page.headerViews.get(0).findViewWithTag("DEAL");
        deal.performClick();
        waitFor(() -> names(deals).equals(Arrays.asList("台積電", "台泥")));
        deal.performClick();
        waitFor(() -> names(deals).equals(Arrays.asList("台泥", "台積電")));
        deal.performClick();
        assertNull(deal.getCompoundDrawables()[2]);
        waitFor(() -> names(deals).equals(Arrays.asList("台泥", "台積電")));

        // sorted again, a tap on the first row opens 台積電
        deal.performClick();
        waitFor(() -> names(pageList(page, 1)).equals(Arrays.asList("台積電", "台泥")));
        deals.performItemClick(null, 0, 0);
        Bundle detail = pageOf(main, StockDetailPage.class).getArguments();
        assertEquals("2330", ((STKItem) detail.getParcelableArrayList("ItemSet").get(detail.getInt("ItemPosition"))).code);
    }
}
