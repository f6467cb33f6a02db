package com.drateto.trade.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.belbezo.MyDrateto;
import com.belbezo.PermissionsActivity;
import com.belbezo.R;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.telegram.publish.PublishTelegram;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import standin.TelegramServer;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewOrderFrameTest {
    private TelegramServer server;
    private SoOrderPage page;

    @Before
    public void openTheOrderPage() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        SessionManager session = SessionManager.getInstance();
        session.putServerIps("S", Collections.singletonList("127.0.0.1:" + port));
        session.putServerIps("p", Collections.singletonList("127.0.0.1:" + port));
        session.connect(true, false, false);
        session.addServer("p");
        waitFor(() -> (session.networkStatus & 4) != 0);

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        Intent next = shadowOf(Robolectric.buildActivity(PermissionsActivity.class).setup().get()).getNextStartedActivity();
        MyDrateto main = Robolectric.buildActivity(MyDrateto.class, next).setup().get();

        TPLogin.init(main);
        UserGroup.clear();
        boolean[] loggedIn = new boolean[1];
        new TPLogin(null, new TPLoginInfo(), null).login("A123456789", "1234", (type, r) -> loggedIn[0] = true);
        waitFor(() -> loggedIn[0]);

        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "SO_Order");
        main.dispatchEvent(bundle);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment frame = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        assertTrue(String.valueOf(frame), frame instanceof NewOrderFrame);
        page = (SoOrderPage) frame.getChildFragmentManager().getFragments().get(0);
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        server.stop();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private String send(String code, int side, String price, String quantity) throws InterruptedException {
        View view = page.getView();
        ((EditText) view.findViewById(R.id.ET_ITEMID_INPUT)).setText(code);
        view.findViewById(side).performClick();
        ((EditText) view.findViewById(R.id.ET_PRICE_INPUT)).setText(price);
        ((EditText) view.findViewById(R.id.ET_QTY_INPUT)).setText(quantity);
        Dialog before = ShadowDialog.getLatestDialog();
        view.findViewById(R.id.But_Confirm).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return dialogText(ShadowDialog.getLatestDialog());
    }

    private static String dialogText(Dialog dialog) {
        ArrayList<View> found = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "委託", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? "" : ((android.widget.TextView) found.get(0)).getText().toString();
    }

    @Test
    public void anOrderEnteredOnTheStockOrderPageIsKeptByTheTradeServer() throws Exception {
        send("2330", R.id.RB_Sell, "585", "2");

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

    @Test
    public void anOrderOutsideThePriceLimitsShowsTheServersMessage() throws Exception {
        assertEquals("委託價格超出漲跌停", send("2330", R.id.RB_Buy, "700", "1"));
    }
}
