package seldarex.osf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.waitFor;
import static start.AppDriver.waitWithClock;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belbezo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import seldarex.SpeedOrderDriver;

@RunWith(RobolectricTestRunner.class)
public class SeldaRexOsfPageTest extends SpeedOrderDriver {
    /**
     * The overseas speed order from the menu asks for the trade login, opens empty after its
     * guide, and a pick from the title's product picker loads that contract's price ladder.
     */
    @Before
    public void openTheContract() throws Exception {
        openFromMenuAndLogIn("海外期貨", "A123456789", "1234");
        assertTrue(page instanceof SeldaRexOsfPage);
        closeGuide();
        page.getView().findViewById(R.id.seldarex_func_title_menu_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        int row = 0;
        while (!"NYMEX 輕原油12".equals(picker.getListView().getAdapter().getItem(row))) {
            row++;
        }
        shadowOf(picker).clickOnItem(row);
        waitFor(() -> page.getCurrentStock() != null && row("71.40") >= 0);
    }

    @Test
    public void aTapOnAPricePlacesAnOrderThePageLists() throws Exception {
        assertEquals("CL202612.IF", page.getCurrentStock().code);
        ((EditText) page.getView().findViewById(R.id.seldarex_function_order_counts)).setText("2");
        tap("71.40", R.id.seldarex_listitem_bestfive_buy_volume);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        String confirmation = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.seldarex_confirm_text)).getText().toString();
        assertTrue(confirmation, confirmation.contains("履約月：202612"));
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
    public void anOrderRefusedAfterTheAppWasLeftAndReopenedShowsItsMessage() throws Exception {
        controller.pause().resume();
        ((EditText) page.getView().findViewById(R.id.seldarex_function_order_counts)).setText("0");
        tap("71.40", R.id.seldarex_listitem_bestfive_buy_volume);
        confirm();
        waitFor(() -> "(E02)委託數量錯誤".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void anOrderWithNoQuantityShowsThePagesOwnMessage() throws Exception {
        ((EditText) page.getView().findViewById(R.id.seldarex_function_order_counts)).setText("");
        tap("71.40", R.id.seldarex_listitem_bestfive_buy_volume);
        assertEquals("顯示確認視窗功能異常，無法執行下單功能。", ShadowToast.getTextOfLatestToast());
    }
}
