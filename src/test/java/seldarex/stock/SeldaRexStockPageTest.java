package seldarex.stock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.logInWith;
import static start.AppDriver.tapMenu;
import static start.AppDriver.waitFor;
import static start.AppDriver.waitWithClock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.market.TradeLoginDialog;

import com.belbezo.R;
import com.drateto.function.Menu;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import log.CertHelper;

import seldarex.SpeedOrderDriver;
import seldarex.futures.SeldaRexFuturesPage;

/**
 * The stock, futures and option speed orders, each opened from the menu's 閃電下單 after the trade
 * login it asks for (a user with a stock and a futures account, and no overseas one).
 */
@RunWith(RobolectricTestRunner.class)
public class SeldaRexStockPageTest extends SpeedOrderDriver {
    private void openFromMenuAndLogIn(String name) throws Exception {
        openFromMenuAndLogIn(name, "C123456789", "4321");
    }

    @Test
    public void theTitlesSearchPicksAStockATapOnAPricePlacesAnOrderThePageListsAndADeleteRemovesIt() throws Exception {
        openFromMenuAndLogIn("股票");
        assertEquals(SeldaRexStockPage.class, page.getClass());
        closeGuide();
        searchAndPick("1101", "台泥");
        waitFor(() -> page.getCurrentStock() != null && row("32.55") >= 0);
        assertEquals("台泥", page.getCurrentStock().name);

        ((EditText) page.getView().findViewById(R.id.seldarex_function_order_counts)).setText("2");
        tap("32.55", R.id.seldarex_listitem_bestfive_buy_volume);
        confirm();
        waitWithClock(() -> price("32.55").getBuyOrderCount() == 2);

        // a delete asks for the user's certificate first
        Dialog confirmed = ShadowDialog.getLatestDialog();
        tap("32.55", R.id.seldarex_listitem_bid_view);
        waitFor(() -> ShadowDialog.getLatestDialog() != confirmed);
        Dialog noCertificate = ShadowDialog.getLatestDialog();
        assertEquals("尚未匯入憑證!", ((TextView) noCertificate.findViewById(android.R.id.message)).getText().toString());
        noCertificate.dismiss();

        // the certificate imported, kept where the page looks for it
        CertHelper.save(main, "CA_" + ACCInfo.getInstance().getTpProdId() + "_" + UserGroup.getInstance().getUserInfo().getPersonalId(),
                "certificate".getBytes(StandardCharsets.UTF_8));
        tap("32.55", R.id.seldarex_listitem_bid_view);
        waitFor(() -> ShadowDialog.getLatestDialog() != noCertificate);
        confirm();
        waitWithClock(() -> price("32.55").getBuyOrderCount() == 0);

        // the action bar's item list picks with the same search
        main.getSupportActionBar().getCustomView().findViewById(R.id.iv_item_list).performClick();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> app.getLatestPopupWindow() != null && app.getLatestPopupWindow().isShowing());
        ListView itemMenu = (ListView) app.getLatestPopupWindow().getContentView();
        assertEquals("選擇商品", itemMenu.getItemAtPosition(0));
        itemMenu.performItemClick(null, 0, 0);
        searchAndPick("2330", "台積電");
        waitFor(() -> page.getCurrentStock() != null && "2330".equals(page.getCurrentStock().code) && row("584") >= 0);
    }

    @Test
    public void theFuturesTitlesSearchPicksAContractAndATapOnAPricePlacesAnOrderThePageLists() throws Exception {
        openFromMenuAndLogIn("期貨");
        assertEquals(SeldaRexFuturesPage.class, page.getClass());
        closeGuide();
        searchAndPick("TXFA7", "台指期01");
        waitFor(() -> page.getCurrentStock() != null && row("17894") >= 0);

        ((EditText) page.getView().findViewById(R.id.seldarex_function_order_counts)).setText("3");
        tap("17894", R.id.seldarex_listitem_bestfive_buy_volume);
        confirm();
        waitWithClock(() -> price("17894").getBuyOrderCount() == 3);
    }

    @Test
    public void theOverseasSpeedOrderTellsAUserWithNoOverseasAccountSo() throws Exception {
        tapMenu(main, "閃電下單");
        tapMenu(main, "海外期貨");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TradeLoginDialog);
        logInWith(ShadowDialog.getLatestDialog(), "C123456789", "4321");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您沒有海外期貨帳號，無法使用此功能",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertTrue(page() instanceof Menu);
    }

    @Test
    public void theOptionPickerListsTheQuoteServersOptionsAndAPickLoadsItsLadder() throws Exception {
        openFromMenuAndLogIn("選擇權");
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
