package com.belbezo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static start.AppDriver.openTheOrderPageAndLogIn;
import static start.AppDriver.pointAppAt;
import static start.AppDriver.startMain;
import static start.AppDriver.waitFor;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.drateto.function.Menu;
import com.drateto.function.kotlin.utility.Hash;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.HttpStandIn;
import standin.TelegramServer;

import start.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {
    private static final String NO_ID = "無法取得裝置識別碼，證券部分功能無法使用。";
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

    /** How many of the dialogs shown so far gave the message. */
    private static int shown(String message) {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            if (text != null && text.getText().toString().equals(message)) {
                count++;
            }
        }
        return count;
    }

    @Test
    @Config(application = AppDriver.Device.class)
    public void resumingAfterTheTradeLoginChecksTheDevicesSubBrokerageEntitlementsAndRegistersTheirMarkets() throws Exception {
        ActivityController<MyDrateto> controller = startMain();
        MyDrateto main = controller.get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        assertEquals(0, shown(NO_ID));
        openTheOrderPageAndLogIn(main, "A123456789", "1234");

        controller.pause().resume();
        // the stand-in answers the product's account on the device whose id the password hashes
        waitFor(() -> http.logins().size() == 1);
        assertEquals("APP|>" + Hash.INSTANCE.hashSha1(AppDriver.Device.ANDROID_ID), http.logins().get(0));
        // HKS's token lacks R: its expiry; the roles of USS and SDJ go to their connected push
        // servers, HKS has none
        waitFor(() -> shown("您的即時港股報價觀看權限已過期，請重新申請。") == 1);
        waitFor(() -> telegram.registrations().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("USP|>US1,US2|>APP", "SSP|>CN1|>APP")), new HashSet<>(telegram.registrations()));

        controller.pause().resume();
        waitFor(() -> http.logins().size() == 2);
        // its answer handled: the same entitlements again
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, shown("您的即時港股報價觀看權限已過期，請重新申請。"));
        assertEquals(2, telegram.registrations().size());
    }

    @Test
    public void aDeviceThatGivesNoIdIsToldSoAtTheFirstStartOnly() throws Exception {
        MyDrateto first = startMain().get();
        waitFor(() -> first.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        assertEquals(1, shown(NO_ID));

        MyDrateto second = startMain().get();
        waitFor(() -> second.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof Menu);
        assertEquals(1, shown(NO_ID));
    }
}
