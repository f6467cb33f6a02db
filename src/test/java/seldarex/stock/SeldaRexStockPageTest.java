package seldarex.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.open;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;
import static start.AppDriver.waitWithClock;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.drateto.variable.object.STKItem;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import log.CertHelper;

import seldarex.SeldaRexBaseFragment;
import seldarex.futures.SeldaRexFuturesPage;
import standin.HttpStandIn;
import standin.TelegramServer;

import trade.SessionManager;

/**
 * The stock and option speed orders, each opened from its event after the trade login it asks for
 * (a user with a stock and a futures account).
 */
@RunWith(RobolectricTestRunner.class)
public class SeldaRexStockPageTest {
    private TelegramServer telegram;
    private HttpStandIn http;
    private ActivityController<MyDrateto> controller;
    private MyDrateto main;
    private SeldaRexBaseFragment page;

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

    /** Opens the event, logs in from the trade login dialog it asks for and waits for the page. */
    private void openAndLogIn(String event, Bundle config) throws Exception {
        open(main, event, config);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TradeLoginDialog);
        View login = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) find(login, "accountET", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).setText("C123456789");
        ((EditText) find(login, "passwordET", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).setText("4321");
        ArrayList<View> buttons = new ArrayList<>();
        login.findViewsWithText(buttons, "登入", View.FIND_VIEWS_WITH_TEXT);
        for (View v : buttons) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
        waitFor(() -> page() instanceof SeldaRexBaseFragment);
        page = (SeldaRexBaseFragment) page();
        // the trade server's message file (order limits, labels) arrives after the login
        waitFor(() -> Message.getInstance().hasMessage("O_Q_LIMIT"));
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
            Object item = adapter.getItem(i);
            if (item instanceof Price && ((Price) item).value.matches("[0-9.]+")
                    && new BigDecimal(((Price) item).value).compareTo(new BigDecimal(price)) == 0) {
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
    public void aTapOnAPricePlacesAStockOrderThePageListsAndADeleteRemovesIt() throws Exception {
        Bundle config = new Bundle();
        STKItem item = new STKItem();
        item.code = "2454";
        config.putParcelable("STKITEM", item);
        openAndLogIn("StockSeldaRex", config);
        assertEquals(SeldaRexStockPage.class, page.getClass());
        waitFor(() -> page.getCurrentStock() != null && row("1205") >= 0);
        assertEquals("聯發科", page.getCurrentStock().name);

        ((EditText) page.getView().findViewById(R.id.seldarex_function_order_counts)).setText("2");
        tap("1205", R.id.seldarex_listitem_bestfive_buy_volume);
        confirm();
        waitWithClock(() -> price("1205").getBuyOrderCount() == 2);

        // a delete asks for the user's certificate first
        Dialog confirmed = ShadowDialog.getLatestDialog();
        tap("1205", R.id.seldarex_listitem_bid_view);
        waitFor(() -> ShadowDialog.getLatestDialog() != confirmed);
        Dialog noCertificate = ShadowDialog.getLatestDialog();
        assertEquals("尚未匯入憑證!", ((TextView) noCertificate.findViewById(android.R.id.message)).getText().toString());
        noCertificate.dismiss();

        // the certificate imported, kept where the page looks for it
        CertHelper.save(main, "CA_" + ACCInfo.getInstance().getTpProdId() + "_" + UserGroup.getInstance().getUserInfo().getPersonalId(),
                "certificate".getBytes(StandardCharsets.UTF_8));
        tap("1205", R.id.seldarex_listitem_bid_view);
        waitFor(() -> ShadowDialog.getLatestDialog() != noCertificate);
        confirm();
        waitWithClock(() -> price("1205").getBuyOrderCount() == 0);
    }

    @Test
    public void theOptionPickerListsTheQuoteServersOptionsAndAPickLoadsItsLadder() throws Exception {
        openAndLogIn("OptionSeldaRex", new Bundle());
        assertEquals(SeldaRexFuturesPage.class, page.getClass());

        // a tap on the title opens the market's picker
        page.getView().findViewById(R.id.seldarex_func_title_menu_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter options = picker.getListView().getAdapter();
        assertEquals(2, options.getCount());
        assertEquals("台指選擇權 202701 17900 買權", options.getItem(0));
        assertEquals("台指選擇權 202701 17900 賣權", options.getItem(1));

        shadowOf(picker).clickOnItem(1);
        waitFor(() -> page.getCurrentStock() != null && row("228") >= 0);
        assertEquals("TXO17900M7", page.getCurrentStock().code);
    }
}
