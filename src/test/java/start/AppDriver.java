package start;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import app.market.TradeLoginDialog;
import app.network.ApiClient;

import c9.PrefStore;

import com.belbezo.DratetoApplication;
import com.belbezo.MyDrateto;
import com.belbezo.PermissionsActivity;
import com.belbezo.R;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.phone.login.TPLogin;
import com.drateto.securities.phone.login.TPLoginInfo;
import com.drateto.trade.account.TPLibAdapter;
import com.drateto.trade.order.NewOrderFrame;
import com.drateto.variable.object.AppConfig;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import trade.MenuItemData;
import trade.SessionManager;

/**
 * What the tests share: idling the main looper until a condition holds; the app pointed at the
 * stand-ins, started through its permission gate and sent function events; the quote server and
 * the trade server p connected to the stand-in, with a user logged in to p.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * The app on a device that serves it an id (ANDROID_ID), as a phone does; Robolectric's
     * platform gives none. A test takes it with @Config(application = AppDriver.Device.class).
     */
    public static class Device extends DratetoApplication {
        public static final String ANDROID_ID = "5f2c1a9e7b3d4c60";

        @Override
        public void onCreate() {
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
            super.onCreate();
        }
    }

    /** Idles the main looper until done holds, for up to ten seconds (a busy machine), and asserts that it does. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** As waitFor, with the main looper's clock going on, for what the app posts with a delay. */
    public static void waitWithClock(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    /** The network up and the app's server list pointed at the HTTP stand-in's GetServer at url. */
    public static void pointAppAt(String url) {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        new PrefStore(app).putString("GS_ServerList_0", "{\"serverlist\":[{\"uri\":\"" + url + "GetServer\"}],\"timeout\":5}");
    }

    /**
     * With the gate's permissions granted, PermissionsActivity opens MyDrateto, set up and idled
     * here; as in a new process, no server, connection, quote user (AppConfig.userId), trade
     * login info or sub-brokerage host list is left from an earlier test.
     */
    public static ActivityController<MyDrateto> startMain() {
        SessionManager.getInstance().clear();
        AppConfig.userId = null;
        AppConfig.loginInfo = null;
        forgetSubBrokerageHosts();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.POST_NOTIFICATIONS",
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
        PermissionsActivity gate = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        ActivityController<MyDrateto> main = Robolectric.buildActivity(MyDrateto.class,
                shadowOf(gate).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** ApiClient loads its hosts (the setting qac) once a process: forgets them, as a new process. */
    public static void forgetSubBrokerageHosts() {
        try {
            Field hosts = ApiClient.class.getDeclaredField("hostList");
            hosts.setAccessible(true);
            hosts.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Dispatches the function event with its config and returns the page then in content_frame. */
    public static Fragment open(MyDrateto main, String event, Bundle config) {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", event);
        bundle.putBundle("Config", config);
        main.dispatchEvent(bundle);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps the item named name in the menu page shown, as the user does. */
    public static void tapMenu(MyDrateto main, String name) {
        Fragment menu = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        GridView grid = menu.getView().findViewById(R.id.content);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((MenuItemData) grid.getAdapter().getItem(i)).name.equals(name)) {
                grid.performItemClick(null, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail(name + " is not in the menu");
    }

    /**
     * The menu's 證券下單 with no trade user logged in: the trade login dialog it asks for is filled
     * with id and password, and the order page opens after the login.
     */
    public static void openTheOrderPageAndLogIn(MyDrateto main, String id, String password) throws InterruptedException {
        UserGroup.clear();
        // the trade adapter is a singleton: it outlives earlier tests' activities
        TPLibAdapter.getInstance(main).setActivity(main);
        tapMenu(main, "證券下單");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TradeLoginDialog);
        logInWith(ShadowDialog.getLatestDialog(), id, password);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof NewOrderFrame);
    }

    /** Fills the trade login dialog's id and password and taps its 登入, as the user does. */
    public static void logInWith(Dialog login, String id, String password) {
        View root = login.getWindow().getDecorView();
        ((EditText) last(root, "accountET", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).setText(id);
        ((EditText) last(root, "passwordET", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)).setText(password);
        ArrayList<View> buttons = new ArrayList<>();
        root.findViewsWithText(buttons, "登入", View.FIND_VIEWS_WITH_TEXT);
        for (View v : buttons) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
    }

    private static View last(View root, String text, int flags) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, flags);
        return found.get(found.size() - 1);
    }

    /** Connects the quote server S to the stand-in on port, as the login page does, and waits for it. */
    public static void connectQuoteServer(int port) throws InterruptedException {
        SessionManager.getInstance().putServerIps("S", Collections.singletonList("127.0.0.1:" + port));
        SessionManager.getInstance().connect(true, false, false);
        waitFor(() -> SessionManager.getInstance().isConnected("S"));
    }

    /** Connects the trade server p to the stand-in on port and waits for its status bit. */
    public static void connectTradeServer(int port) throws InterruptedException {
        SessionManager session = SessionManager.getInstance();
        session.putServerIps("p", Collections.singletonList("127.0.0.1:" + port));
        session.addServer("p");
        waitFor(() -> (session.networkStatus & 4) != 0);
    }

    /** TPLogin's answer to the id and password, sent to the connected trade server. */
    public static TPLogin.Result tradeLogin(String id, String password) throws InterruptedException {
        TPLogin.Result[] result = new TPLogin.Result[1];
        new TPLogin(null, new TPLoginInfo(), null).login(id, password, (type, r) -> result[0] = r);
        waitFor(() -> result[0] != null);
        return result[0];
    }
}
