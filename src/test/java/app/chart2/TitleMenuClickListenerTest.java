package app.chart2;

import static org.junit.Assert.assertEquals;
import static start.AppDriver.open;
import static start.AppDriver.openTheOrderPageAndLogIn;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import datastore.StockDataRepository;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.FinanceListManagerPage;
import com.drateto.function.Menu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.HttpStandIn;
import standin.TelegramServer;

@RunWith(RobolectricTestRunner.class)
public class TitleMenuClickListenerTest {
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

    private static List<String> texts(ListAdapter adapter) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(String.valueOf(adapter.getItem(i)));
        }
        return texts;
    }

    private static FinanceListManagerPage openWatchList(MyDrateto main) {
        Bundle config = new Bundle();
        config.putBoolean("Custom", true);
        return (FinanceListManagerPage) open(main, "FinanceListManager", config);
    }

    @Test
    public void afterATradeLoginTheListShowsTheUsersFirstGroupAndTheTitlesMenuNamesAndSwitchesTheGroups() throws Exception {
        MyDrateto main = startMain().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        openTheOrderPageAndLogIn(main, "A123456789", "1234");
        // the quote server's login as the trade user stores the user's groups (quoteusers.txt)
        waitFor(() -> new StockDataRepository().getGroupCodes(main, "2").length > 0);

        FinanceListManagerPage page = openWatchList(main);
        assertEquals("自選一", page.titleView.getText().toString());
        ListView rows = (ListView) page.listController.getView().getRootView();
        waitFor(() -> texts(rows.getAdapter()).equals(Arrays.asList("台積電", "鴻海")));

        page.titleView.performClick();
        ListView menu = page.sortMenuDialog.getListView();
        assertEquals(Arrays.asList("自選一", "自選二", "3", "4", "5"), texts(menu.getAdapter()));
        menu.performItemClick(null, 1, 1);
        assertEquals("自選二", page.titleView.getText().toString());
        waitFor(() -> texts(rows.getAdapter()).equals(Arrays.asList("長榮")));

        // the pick is kept for the user: the list opens on it again
        assertEquals("自選二", openWatchList(main).titleView.getText().toString());
    }
}
