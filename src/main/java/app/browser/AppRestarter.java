package app.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.drateto.variable.object.IFunction;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Starts the app anew from its launcher activity, opens functions and registers for push.
 */
public class AppRestarter {

    public static void restart(FragmentActivity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the function with this code in the host, as a button of the button bar does.
     */
    public static void execute(FragmentActivity activity, String code, String name, IFunction host, Bundle config) {
        openFunction(activity, name, code, host, config);
    }

    /**
     * Opens the function with this code through the host's FunctionRouter, its Config carrying
     * config (Back, ...) and the function's name as HeaderName.
     */
    public static void openFunction(FragmentActivity activity, String name, String code, IFunction host, Bundle config) {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", code);
        Bundle args = config != null ? config : new Bundle();
        if (name != null) {
            args.putString("HeaderName", name);
        }
        bundle.putBundle("Config", args);
        host.saveState(bundle);
    }

    /**
     * Turns on FCM registration, where the app has a Firebase configuration.
     */
    public static void registerPush(Context context) {
        if (FirebaseApp.getApps(context).isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
    }
}
