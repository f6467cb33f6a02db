package login;

import android.app.Activity;
import android.os.Bundle;

import com.drateto.function.BaseFragment;
import com.drateto.function.kernal.ServerListManager;
import com.drateto.loginflow.FlowManager;
import com.drateto.variable.object.FlowCallback;
import com.drateto.variable.utility.ConfigLoader;

import java.util.Properties;

import trade.ExchangeEvent;
import trade.SessionManager;
import trade.TelegramListener;

/**
 * The first page: it starts the login flow (startFlow of its arguments), asks for the server list
 * and connects, and once the quote server "S" is connected runs the quote-server login
 * (LoginFlow), which reports to it. On success the app goes on to its menu.
 */
public class LoginManagerPage extends BaseFragment implements FlowCallback {
    private static Properties messages;
    private static Properties config;

    /**
     * Loads the messages and settings the login flow reads, also before a saved state is restored.
     */
    public static void prepare(Activity activity) {
        messages = ConfigLoader.getMessages(activity);
        config = ConfigLoader.getConfig(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare(getActivity());
        FlowManager.getInstance().startFlow(getArguments() != null ? getArguments().getInt("startFlow", 1) : 1);
        SessionManager manager = SessionManager.getInstance();
        if (manager.isReady()) {
            startLogin();
            return;
        }
        manager.addListener("LoginManagerPage", new TelegramListener() {
            @Override
            public void onEvent(ExchangeEvent event) {
                if (event.status == 0 && "S".equals(event.server)) {
                    SessionManager.getInstance().removeListener("LoginManagerPage");
                    startLogin();
                }
            }
        });
        ServerListManager.fetchServerList(getActivity(), null);
        manager.connect(true, false, false);
    }

    @Override
    public void onDestroy() {
        SessionManager.getInstance().removeListener("LoginManagerPage");
        super.onDestroy();
    }

    private void startLogin() {
        new LoginFlow(getActivity(), messages, config, this).startLogin();
    }

    @Override
    public void onSuccess(int code, Object data) {
        openPage("Menu", new Bundle());
    }

    @Override
    public void onFail(int code, Object data) {
    }
}
