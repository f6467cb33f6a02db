package login;

import android.app.Activity;
import android.os.Bundle;

import com.drateto.function.BaseFragment;
import com.drateto.variable.object.FlowCallback;
import com.drateto.variable.utility.ConfigLoader;

import java.util.Properties;

/**
 * The first page: it starts the quote-server login (LoginFlow), which reports to it, and on
 * success the app goes on to its menu.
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
