package seldarex.osf;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;
import static start.AppDriver.waitWithClock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandIn;
import standin.TelegramServer;

import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class SeldaRexOsfPageTest {
    private TelegramServer telegram;
    private HttpStandIn http;
    private ActivityController<MyDrateto> controller;
    private MyDrateto main;
    private SeldaRexOsfPage page;

    /**
     * The app started and logged in to the quote server; the overseas speed order asked for with
     * the order data of a contract (its code with the month left out) asks for the trade login,
     * and opens after it with that contract's price ladder.
     */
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

        Bundle config = new Bundle();
        config.putStringArray("EODATA", new String[] {"NYMEX", "CL", "202612", "", "", "", "", "", "CLFF.IF"});
        open(main, "OverSeasSeldaRex", config);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TradeLoginDialog);
        View login = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(login, "accountET", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).setText("A123456789");
        ((EditText) find(login, "passwordET", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).setText("1234");
        ArrayList<View> buttons = new ArrayList<>();
        login.findViewsWithText(buttons, "登入", View.FIND_VIEWS_WITH_TEXT);
        for (View v : buttons) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
        waitFor(() -> page() instanceof SeldaRexOsfPage);
        page = (SeldaRexOsfPage) page();
        waitFor(() -> page.getCurrentStock() != null && row("71.40") >= 0);
        // the trade server's message file (order limits, labels) arrives after the login
        waitFor(() -> Message.getInstance().hasMessage("EO_ORDER_LIMIT"));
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

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static View find(View root, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, flags);
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    private ListView ladder() {
        return page.getView().findViewById(R.id.seldarex_main_listview);
    }

    /** The ladder's position of the price, or -1. */
    private int row(String price) {
        ListAdapter adapter = ladder().getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Price && price.equals(((Price) adapter.getItem(i)).priceText)) {
                return i;
            }
        }
        return -1;
    }

    private Price price(String price) {
        return (Price) ladder().getAdapter().getItem(row(price));
    }

    /** Taps the view of the price's row, as the user does. */
    private void tap(String price, int id) {
        ladder().getAdapter().getView(row(price), null, ladder()).findViewById(id).performClick();
    }

    private void confirm() throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aTapOnAPricePlacesAnOrderThePageLists() throws Exception {
        assertEquals("CL202612.IF", page.getCurrentStock().code);
        ((EditText) page.getView().findViewById(R.id.seldarex_function_order_counts)).setText("2");
        tap("71.40", R.id.seldarex_listitem_bestfive_buy_volume);
        confirm();
        waitWithClock(() -> price("71.40").getBuyOrderCount() == 2);
    }

    @Test
    public void theOpenPositionsKeyShowsTheAccountsPositionsInTheContract() throws Exception {
        page.getView().findViewById(R.id.seldarex_top_hotkey1).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.getLatestPopupWindow() != null);
        View panel = app.getLatestPopupWindow().getContentView();
        assertEquals("買進 2", ((TextView) panel.findViewById(R.id.tetxview_r1c2)).getText().toString());
        assertEquals("70.8500", ((TextView) panel.findViewById(R.id.tetxview_r1c3)).getText().toString());
        assertEquals("賣出 1", ((TextView) panel.findViewById(R.id.tetxview_r2c2)).getText().toString());
    }

    @Test
    public void anOrderTheServerRefusesShowsItsMessageAndIsNotListed() throws Exception {
        ((EditText) page.getView().findViewById(R.id.seldarex_function_order_counts)).setText("0");
        tap("71.40", R.id.seldarex_listitem_bestfive_buy_volume);
        confirm();
        waitFor(() -> "(E02)委託數量錯誤".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, price("71.40").getBuyOrderCount());
    }

    @Test
    public void anOrderWithNoQuantityShowsThePagesOwnMessage() throws Exception {
        ((EditText) page.getView().findViewById(R.id.seldarex_function_order_counts)).setText("");
        tap("71.40", R.id.seldarex_listitem_bestfive_buy_volume);
        assertEquals("顯示確認視窗功能異常，無法執行下單功能。", ShadowToast.getTextOfLatestToast());
    }
}
