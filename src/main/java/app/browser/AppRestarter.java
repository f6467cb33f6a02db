package app.browser;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

/**
 * Starts the app anew from its launcher activity.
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
}
