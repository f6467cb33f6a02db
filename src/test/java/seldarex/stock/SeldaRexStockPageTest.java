package seldarex.stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.waitFor;
import static start.AppDriver.waitWithClock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belbezo.R;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.variable.object.STKItem;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import log.CertHelper;

import seldarex.SpeedOrderDriver;
import seldarex.futures.SeldaRexFuturesPage;

/**
 * The stock and option speed orders, each opened from its event after the trade login it asks for
 * (a user with a stock and a futures account).
 */
@RunWith(RobolectricTestRunner.class)
public class SeldaRexStockPageTest extends SpeedOrderDriver {
    private void openAndLogIn(String event, Bundle config) throws Exception {
        openAndLogIn(event, config, "C123456789", "4321");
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
