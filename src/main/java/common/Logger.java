package common;

import android.util.Log;

public class Logger {
    public static void log(String message) {
        Log.d("Logger", String.valueOf(message));
    }
}
