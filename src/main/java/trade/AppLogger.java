package trade;

import android.util.Log;

/**
 * The app's log. level is the debug level the settings give; above 0 debug lines are written too.
 */
public class AppLogger {
    private static final String TAG = "AppLogger";
    public static int level;

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void debug(String message) {
        if (level > 0) {
            Log.d(TAG, message);
        }
    }
}
