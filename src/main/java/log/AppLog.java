package log;

import android.util.Log;

/**
 * The trade screens' log: lines go to Android's log while the level is above 0.
 */
public class AppLog {
    private static final String TAG = "AppLog";
    private static int level;

    public static int getLevel() {
        return level;
    }

    public static int getLogLevel() {
        return level;
    }

    public static void setLogLevel(int value) {
        level = value;
    }

    public static void log(String message) {
        if (level > 0) {
            Log.i(TAG, String.valueOf(message));
        }
    }

    public static void debug(String message) {
        if (level > 0) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void print(String message) {
        debug(message);
    }

    public static void trace(String message, Throwable error) {
        if (level > 0) {
            Log.d(TAG, String.valueOf(message), error);
        }
    }
}
