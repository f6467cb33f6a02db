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

    public String getCurrent() {
        return current;
    }
}
