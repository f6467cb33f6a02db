package session;

import android.content.Context;

import c9.PrefStore;

/**
 * The session's network mode (the carrier charge: 0 internet, 1 CHT, 2 FET, 4 QMA, 5 TCC) and
 * trade-mode flag.
 */
public class SessionUtil {
    private static int charge = -1;
    private static boolean tradeMode;
    public static String cachedHost;
    /** The subscriber number a telco authentication gave. */
    public static String subNo;
    public static int logMode;

    public static void setCharge(int value) {
        charge = value;
    }

    /** The chosen charge, 0 until one is chosen. */
    public static int getCharge() {
        return charge < 0 ? 0 : charge;
    }

    public static int mode() {
        return getCharge();
    }

    public static boolean isChargeSelected(Context context) {
        return charge >= 0;
    }

    /** A carrier other than plain internet is in use. */
    public static boolean isTelecomMode() {
        return getCharge() != 0;
    }

    /** Carrier traffic is charged, so the user is told before extra pages load. */
    public static boolean needsChargeNotice() {
        return isTelecomMode();
    }

    public static String cachedHost() {
        return cachedHost;
    }

    public static void setTradeMode(Context context, boolean enabled) {
        tradeMode = enabled;
        new PrefStore(context).putBoolean("TradeMode", enabled);
    }

    public static boolean isLoggedOut() {
        return !tradeMode;
    }

    public static int getLogMode() {
        return logMode;
    }
}
