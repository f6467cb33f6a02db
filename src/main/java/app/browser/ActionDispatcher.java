package app.browser;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.drateto.variable.object.EnumSet;

/**
 * Follows the pages the app opens: EventCenter hands it every page it shows, and the page last
 * shown is the current one.
 */
public class ActionDispatcher {
    private static ActionDispatcher instance;

    private String current;

    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    public static void prepare() {
        getInstance();
    }

    public static void dispatch(Activity activity, EnumSet.EventType eventType, Fragment fragment, Bundle bundle) {
        getInstance().current = eventType.name();
    }

    /**
     * The host names the page it shows by the event that opened it.
     */
    public static void dispatch(Activity activity, Bundle data) {
        getInstance().current = data.getString("FunctionEvent");
    }

    public void select(String function) {
        current = function;
    }

    public void onBack(String page) {
        current = page;
    }

    /**
     * After a step back the page on top is current again; its data holds the event that opened it.
     */
    public void onFragmentBack(Activity activity, String from, Fragment fragment, Bundle data) {
        current = data.getString("EventTypeName");
    }

    public String getCurrent() {
        return current;
    }
}
