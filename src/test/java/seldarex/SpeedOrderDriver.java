package seldarex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.logInWith;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.tapMenu;
import static start.AppDriver.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.market.TradeLoginDialog;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.Menu;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.Message;
import com.drateto.securities.object.UserGroup;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.seldarex.model.Price;

import java.io.File;
import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;
import standin.TelegramServer;

import trade.SessionManager;

/**
 * What the speed-order page tests share: the app started and at its menu, a speed order opened
 * from its event behind the trade login it asks for, and its price ladder read and tapped.
 */
public abstract class SpeedOrderDriver {
    protected TelegramServer telegram;
    protected HttpStandIn http;
    protected ActivityController<MyDrateto> controller;
    protected MyDrateto main;
    protected SeldaRexBaseFragment page;

    @Before
    public void start() throws Exception {
        File data = new File("stubs/data");
        telegram = new TelegramServer(data);
        http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        pointAppAt(http.start());
        UserGroup.clear();
        controller = startMain();
        main = controller.get();
        TPLibAdapter.getInstance(main).setActivity(main);
        waitFor(() -> page() instanceof Menu);
    }

    @After
    public void stop() throws Exception {
        // the page's teardown ends its order polling and listeners, which would outlive the test
        if (page() != null) {
            main.getSupportFragmentManager().beginTransaction().remove(page()).commitNowAllowingStateLoss();
        }
        controller.pause();
        SessionManager.getInstance().clear();
        http.stop();
        telegram.stop();
        // the messages the trade server's file gave, and the login's account data, stay in singletons
        Message.release();
        ACCInfo.clearCache();
    }

    /**
     * Opens the menu's 閃電下單, then its speed order of that name, logs in from the trade login
     * dialog it asks for and waits for the page.
     */
    protected void openFromMenuAndLogIn(String name, String id, String password) throws Exception {
        tapMenu(main, "閃電下單");
        tapMenu(main, name);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TradeLoginDialog);
        logInWith(ShadowDialog.getLatestDialog(), id, password);
        waitFor(() -> page() instanceof SeldaRexBaseFragment);
        page = (SeldaRexBaseFragment) page();
        // the trade server's message file (order limits, labels) arrives after the login
        waitFor(() -> Message.getInstance().hasMessage("O_Q_LIMIT"));
    }

    /** Closes the page's first-use guide with its 關閉. */
    protected void closeGuide() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.close) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();
    }

    /** Taps the page's title, types the code into the search it opens and taps the stock found. */
    protected void searchAndPick(String code, String name) throws InterruptedException {
        page.getView().findViewById(R.id.seldarex_func_title_menu_button).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        ViewGroup search = (ViewGroup) app.getLatestPopupWindow().getContentView();
        ((EditText) search.getChildAt(0)).setText(code);
        ListView found = (ListView) search.getChildAt(1);
        waitFor(() -> found.getCount() == 1);
        assertEquals(code + " " + name, found.getItemAtPosition(0));
        found.performItemClick(null, 0, 0);
    }

    protected Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private ListView ladder() {
        return page.getView().findViewById(R.id.seldarex_main_listview);
    }

    /** The ladder's position of the price, or -1. */
    protected int row(String price) {
        ListAdapter adapter = ladder().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Price && ((Price) item).value.matches("[0-9.]+")
                    && new BigDecimal(((Price) item).value).compareTo(new BigDecimal(price)) == 0) {
                return i;
            }
        }
        return -1;
    }

    protected Price price(String price) {
        return (Price) ladder().getAdapter().getItem(row(price));
    }

    /** Taps the view of the price's row, as the user does. */
    protected void tap(String price, int id) {
        ladder().getAdapter().getView(row(price), null, ladder()).findViewById(id).performClick();
    }

    protected void confirm() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
