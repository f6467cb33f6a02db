package app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static start.AppDriver.connectQuoteServer;
import static start.AppDriver.connectTradeServer;
import static start.AppDriver.logInWith;
import static start.AppDriver.waitFor;

import android.app.Activity;
import android.app.Application;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.ITPLoginHelper;
import com.drateto.securities.phone.login.ITPNotification;
import com.drateto.securities.phone.login.LoginSession;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import standin.TelegramServer;
import trade.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TradeLoginDialogTest {
    private TelegramServer server;
    private Activity activity;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void connect() throws Exception {
        server = new TelegramServer(new File("stubs/data"));
        int port = server.start();
        connectQuoteServer(port);
        connectTradeServer(port);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        TPLogin.init(activity);
        // an earlier test's login leaves its account data (the login mode) in the singleton
        ACCInfo.clearCache();
        ACCInfo.getInstance().setTpProdId("DRT");
        UserGroup.clear();
    }

    @After
    public void close() throws Exception {
        SessionManager.getInstance().clear();
        server.stop();
    }

    /** The host's part of the login: the dialog it builds and what it is told. */
    private ITPLoginHelper helper() {
        return (ITPLoginHelper) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ITPLoginHelper.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getHostActivity":
                            return activity;
                        case "createLoginDialog":
                            return new TradeLoginDialog((ITPLoginHelper) proxy, (LoginSession) args[0],
                                    (ITPNotification) args[1], new TPLoginInfo(), (LoginResultInfo) args[2]);
                        case "getExtra":
                            return new String[]{"10"};
                        case "getTextSize":
                            return 30;
                        case "showMessage":
                            calls.add("showMessage " + args[0]);
                            return null;
                        default:
                            calls.add(method.getName());
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }

    private void login(String id, String password) throws InterruptedException {
        new TPLogin(helper(), new TPLoginInfo(), null).start(0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TradeLoginDialog);
        logInWith(ShadowDialog.getLatestDialog(), id, password);
        waitFor(() -> calls.contains("onLoginCompleted") || calls.stream().anyMatch(c -> c.startsWith("showMessage")));
    }

    @Test
    public void loginFromTheDialogLogsTheUserIn() throws Exception {
        login("A123456789", "1234");
        assertTrue(calls.toString(), calls.contains("onLoginCompleted"));
        assertTrue(UserGroup.getInstance().findUser("A123456789").isLoggedIn());
    }

    @Test
    public void wrongPasswordFromTheDialogShowsTheServersMessage() throws Exception {
        login("A123456789", "0000");
        assertEquals("showMessage 密碼錯誤", calls.get(calls.size() - 1));
        assertFalse(UserGroup.getInstance().isLoggedIn());
    }
}
