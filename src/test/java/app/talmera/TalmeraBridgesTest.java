package app.talmera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static start.AppDriver.connectTradeServer;
import static start.AppDriver.startMain;
import static start.AppDriver.tradeLogin;
import static start.AppDriver.waitFor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import app.bridge.Registry;

import com.belbezo.MyDrateto;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.TPLogin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.TelegramServer;
import trade.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
/** The bridges the app registers, used once a trade user has logged in. */
public class TalmeraBridgesTest {
    private TelegramServer server;
    private ActivityController<MyDrateto> controller;
    private MyDrateto main;

    @Before
    public void startAndLogIn() throws Exception {
        controller = startMain();
        main = controller.get();

        server = new TelegramServer(new File("stubs/data"));
        connectTradeServer(server.start());
        TPLogin.init(RuntimeEnvironment.getApplication());
        ACCInfo.getInstance().setTpProdId("DRT");
        UserGroup.clear();
        assertEquals(0, tradeLogin("A123456789", "1234").code);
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

    @Test
    public void aTpLoginFetchesTheTradeServersFilesIntoTheAppsFiles() throws Exception {
        File file = new File(main.getFilesDir(), "tpnotice.txt");
        waitFor(file::exists);
        assertEquals(new String(Files.readAllBytes(new File("stubs/data/tpfiles/tpnotice.txt").toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
