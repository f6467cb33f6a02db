package common;

/**
 * The session's connection mode (0 internet, 1 CHT, 2 FET, 4 QMA, 5 TCC) and cached host.
 */
public class SessionUtil {
    private static int mode;
    private static String cachedHost;

    public static int mode() {
        return mode;
    }

    public static String cachedHost() {
        return cachedHost;
    }
}
