package util;

import trade.AppLogger;

public class LogUtil {
    public static void log(String message) {
        AppLogger.debug(message);
    }
}
