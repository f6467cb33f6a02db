package app.browser;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {
    public static void log(String message) {
        Log.d("LogUtil", String.valueOf(message));
    }

    /** Logs the message and shows it to the user. */
    public static void showMessage(final Activity activity, final String message) {
        log(message);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
            }
        });
    }
}
