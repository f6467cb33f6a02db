package c9;

import android.util.Log;

/**
 * The news and main screens' log: lines go to Android's log while the level is above 0.
 */
public class LogWriter {
    private static int level;

    public static void setLevel(int value) {
        level = value;
    }

    public static void log(String message) {
        if (level > 0) {
            Log.d("LogWriter", String.valueOf(message));
        }
    }
}
