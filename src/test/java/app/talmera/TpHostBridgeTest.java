package app.talmera;

import static org.junit.Assert.assertEquals;
import static start.AppDriver.connectTradeServer;
import static start.AppDriver.startMain;
import static start.AppDriver.tradeLogin;
import static start.AppDriver.waitFor;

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

@RunWith(RobolectricTestRunner.class)
public class TpHostBridgeTest {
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
    public void aTpLoginFetchesTheTradeServersFilesIntoTheAppsFiles() throws Exception {
        File file = new File(main.getFilesDir(), "tpnotice.txt");
        waitFor(file::exists);
        assertEquals(new String(Files.readAllBytes(new File("stubs/data/tpfiles/tpnotice.txt").toPath()), StandardCharsets.UTF_8),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
