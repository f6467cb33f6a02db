package app.browser;

import android.content.Context;

/**
 * Borrowed minimal version (quotes helper): only the user-action events BestFiveFragment sends.
 */
public class ActionDispatcher {
    private static ActionDispatcher instance;

    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    /** Records a user action by name in the log. */
    public void sendEvent(Context context, String event) {
        LogUtil.log("event " + event);
    }
}
