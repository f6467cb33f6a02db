package app.chart2;

import static org.junit.Assert.assertEquals;
import static start.AppDriver.open;
import static start.AppDriver.openTheOrderPageAndLogIn;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c9.PrefStore;

import datastore.StockDataRepository;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.BestFiveFramePage;
import com.drateto.function.FinanceListManagerPage;
import com.drateto.function.Menu;
import com.drateto.variable.object.STKItem;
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
     * The watch list of the first group, opened from the menu with the diagram mode saved, after a
     * trade login as a user whose groups the quote server keeps (quoteusers.txt).
     */
    private RecyclerView openDiagramList(MyDrateto[] main) throws InterruptedException {
        new PrefStore(RuntimeEnvironment.getApplication()).putInt("FinanceListMode", 4);
        main[0] = startMain().get();
        waitFor(() -> main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        openTheOrderPageAndLogIn(main[0], "A123456789", "1234");
        // the quote server's login as the trade user stores the user's groups
        waitFor(() -> new StockDataRepository().getGroupCodes(main[0], "2").length > 0);
        Bundle config = new Bundle();
        config.putBoolean("Custom", true);
        FinanceListManagerPage page = (FinanceListManagerPage) open(main[0], "FinanceListManager", config);
        return (RecyclerView) page.listController.getView().getRootView();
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
        assertEquals("最佳五檔", menu.getAdapter().getItem(1));
        menu.performItemClick(null, 1, 1);
        waitFor(() -> main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof BestFiveFramePage);
        Bundle bestFive = main[0].getSupportFragmentManager().findFragmentById(R.id.content_frame).getArguments();
        assertEquals("2317", ((STKItem) bestFive.getParcelable("stkItem")).code);
        assertEquals(1, bestFive.getInt("ItemPosition"));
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
}
