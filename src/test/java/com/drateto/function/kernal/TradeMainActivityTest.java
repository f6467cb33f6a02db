package com.drateto.function.kernal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.logInWith;
import static start.AppDriver.open;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.market.TradeLoginDialog;

import com.belbezo.MyDrateto;
import com.belbezo.R;
import com.drateto.function.Menu;
import com.drateto.securities.object.UserGroup;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.order.NewOrderFrame;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;
import standin.TelegramServer;

import trade.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class TradeMainActivityTest {
    private TelegramServer telegram;
    private HttpStandIn http;
    private ActivityController<MyDrateto> controller;
    private MyDrateto main;

    /** The app started and logged in to the quote server; no trade user is logged in. */
    @Before
    public void start() throws Exception {
        File data = new File("stubs/data");
        telegram = new TelegramServer(data);
        http = new HttpStandIn(data, "127.0.0.1:" + telegram.start());
        String url = http.start();
        pointAppAt(url);
        UserGroup.clear();
        controller = startMain();
        main = controller.get();
        // the trade adapter is a singleton: it outlives earlier tests' activities
        TPLibAdapter.getInstance(main).setActivity(main);
        waitFor(() -> page() instanceof Menu);
    }

    @After
    public void stop() throws Exception {
        controller.pause();
        SessionManager.getInstance().clear();
        http.stop();
        telegram.stop();
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Opens the stock order page, as the app does, and logs in from the trade login dialog it asks for. */
    private void openTheOrderPageAndLogIn(String id, String password) throws Exception {
        open(main, "SO_Order", new Bundle());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TradeLoginDialog);
        assertTrue(page() instanceof Menu);

        Dialog login = ShadowDialog.getLatestDialog();
        logInWith(login, id, password);
        waitFor(() -> ShadowDialog.getLatestDialog() != login || page() instanceof NewOrderFrame);
    }

    @Test
    public void theOrderPageWithNoTradeUserAsksForTheTradeLoginAndOpensAfterIt() throws Exception {
        openTheOrderPageAndLogIn("A123456789", "1234");
        waitFor(() -> page() instanceof NewOrderFrame);
        assertTrue(UserGroup.getInstance().findUser("A123456789").isLoggedIn());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsThePageShut() throws Exception {
        openTheOrderPageAndLogIn("A123456789", "0000");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("密碼錯誤", message.getText().toString());
        assertTrue(page() instanceof Menu);
        assertFalse(UserGroup.getInstance().isLoggedIn());
    }
}
