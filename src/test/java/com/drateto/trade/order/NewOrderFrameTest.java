package com.drateto.trade.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.connectQuoteServer;
import static start.AppDriver.connectTradeServer;
import static start.AppDriver.open;
import static start.AppDriver.startMain;
import static start.AppDriver.tradeLogin;
import static start.AppDriver.waitFor;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.telegram.publish.PublishTelegram;

import java.io.File;
import java.util.ArrayList;

import standin.TelegramServer;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewOrderFrameTest {
    private TelegramServer server;
    private SoOrderPage page;
    private Fragment frame;

    @Before
    public void openTheOrderPage() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        MyDrateto main = startMain().get();
        connectQuoteServer(port);
        connectTradeServer(port);

        TPLogin.init(main);
        UserGroup.clear();
        tradeLogin("A123456789", "1234");

        frame = open(main, "SO_Order", new Bundle());
        assertTrue(String.valueOf(frame), frame instanceof NewOrderFrame);
        page = (SoOrderPage) frame.getChildFragmentManager().getFragments().get(0);
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        server.stop();
    }

    private String send(String code, int side, String price, String quantity) throws InterruptedException {
        View view = page.getView();
        ((EditText) view.findViewById(R.id.ET_ITEMID_INPUT)).setText(code);
        view.findViewById(side).performClick();
        ((EditText) view.findViewById(R.id.ET_PRICE_INPUT)).setText(price);
        ((EditText) view.findViewById(R.id.ET_QTY_INPUT)).setText(quantity);
        Dialog before = ShadowDialog.getLatestDialog();
        view.findViewById(R.id.But_Confirm).performClick();
        // the page's progress dialog shows first, then the one with the outcome
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && !dialogText(ShadowDialog.getLatestDialog()).isEmpty());
        return dialogText(ShadowDialog.getLatestDialog());
    }

    private static String dialogText(Dialog dialog) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "委託", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? "" : ((android.widget.TextView) found.get(0)).getText().toString();
    }

    @Test
    public void anOrderEnteredOnTheStockOrderPageIsKeptByTheTradeServer() throws Exception {
        assertEquals("委託成功 S0001", send("2330", R.id.RB_Sell, "585", "2"));

        String[] listed = new String[1];
        PublishTelegram.getInstance().send("p", "TP_SERVER", "DRT",
                "FUN=S3085,UID=A123456789,BID=9A00,AC=1234567,FLAG=Y,CH=", new TelegramCallback() {
                    @Override
                    public void onTimeout() {
                    }

                    @Override
                    public void onResponse(TelegramResponse response) {
                        listed[0] = response.body;
                    }
                });
        waitFor(() -> listed[0] != null);
        assertTrue(listed[0], listed[0].contains("|>32330|>4S|>5585|>62|>70"));
    }

    /** The title of the order frame's tab shown, and the text of the last report pop-up shown. */
    private String[] shown() {
        ViewPager pager = frame.getView().findViewById(R.id.viewpager);
        String report = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && text != null && text.getText().toString().matches("(ORDER|DEAL)\\|.*")) {
                report = text.getText().toString();
            }
        }
        return new String[] {String.valueOf(pager.getAdapter().getPageTitle(pager.getCurrentItem())), report};
    }

    @Test
    public void anOrderPlacedIsReportedOnTheOrderTabAndInThePopUpAndItsDealOnTheDealTab() throws Exception {
        send("2330", R.id.RB_Sell, "585", "2");
        waitFor(() -> "委託回報".equals(shown()[0]) && shown()[1] != null);
        assertTrue(shown()[1], shown()[1].matches("ORDER\\|S\\|9A00\\|1234567\\|Y\\|2330\\|\\d{9}\\|\\|S0001\\|S\\|585\\|2\\|0"));

        // a buy at the best ask deals at once
        send("2330", R.id.RB_Buy, "585", "1");
        waitFor(() -> "成交回報".equals(shown()[0]) && shown()[1].startsWith("DEAL|"));
        assertTrue(shown()[1], shown()[1].endsWith("|S0002|B|585.00|1|1"));
    }

    @Test
    public void anOrderOutsideThePriceLimitsShowsTheServersMessage() throws Exception {
        assertEquals("委託價格超出漲跌停", send("2330", R.id.RB_Buy, "700", "1"));
    }

    @Test
    public void aPriceThatIsNoNumberIsRefusedBeforeItIsSent() throws Exception {
        assertEquals("委託價格格式錯誤", send("2330", R.id.RB_Buy, "x1", "1"));
    }
}
