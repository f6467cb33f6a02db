package app.talmera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.bridge.Registry;

import com.belbezo.MyDrateto;
import com.belbezo.PermissionsActivity;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;

import java.io.File;
import java.util.Collections;

import standin.TelegramServer;
import trade.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountMenuBridgeTest {
    private TelegramServer server;
    private ActivityController<MyDrateto> controller;
    private MyDrateto main;

    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Before
    public void startAndLogIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS",
                "android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE");
        PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        Intent next = shadowOf(gate).getNextStartedActivity();
        controller = Robolectric.buildActivity(MyDrateto.class, next).setup();
        main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        SessionManager session = SessionManager.getInstance();
        session.putServerIps("p", Collections.singletonList("127.0.0.1:" + port));
        session.addServer("p");
        waitFor(() -> (session.networkStatus & 4) != 0);
        TPLogin.init(app);
        ACCInfo.getInstance().setTpProdId("DRT");
        UserGroup.clear();
        final TPLogin.Result[] result = new TPLogin.Result[1];
        new TPLogin(null, new TPLoginInfo(), null).login("A123456789", "1234", (type, r) -> result[0] = r);
        waitFor(() -> result[0] != null);
        assertEquals(0, result[0].code);
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        server.stop();
        controller.pause().stop().destroy();
    }

    @Test
    public void theAccountMenuQueriesTheChosenAccountAndOpensItsDetail() throws Exception {
        assertArrayEquals(new String[] {"委託查詢"}, Registry.stockActionHandler.getMenuItems(main));
        Registry.stockActionHandler.invokeFunction(main, main, 0);

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((Spinner) dialog.findViewById(0)).setSelection(1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Fragment[] page = new Fragment[1];
        waitFor(() -> (page[0] = main.getSupportFragmentManager().findFragmentByTag("ACCOUNTS_DETAIL")) != null);

        assertNotNull(page[0]);
        Bundle accounts = page[0].getArguments().getBundle("args").getBundle("AccountsObject");
        assertEquals("委託查詢 9A01-7654321", accounts.getString("CAP"));
    }
}
