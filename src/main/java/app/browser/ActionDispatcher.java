package app.browser;

import com.drateto.variable.object.AppConfig;

public class ActionDispatcher {
    private static final ActionDispatcher instance = new ActionDispatcher();

    public static ActionDispatcher getInstance() {
        return instance;
    }

    /** The user the app acts for now. */
    public String getCurrent() {
        return AppConfig.userId;
    }
}
