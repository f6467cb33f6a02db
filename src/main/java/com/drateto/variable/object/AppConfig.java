package com.drateto.variable.object;

public class AppConfig {
    public static String pid;
    public static String memberId;
    public static String keyPrefix;
    public static String userId;
    public static String deviceId;
    public static String version;
    public static String cachedHost;
    /** The layout generation of the screens (3 = the newer action bars). */
    public static int uiVersion;
    public static boolean isSingleMode;
    public static String branch = "";
    public static int appMode = 0;
    public static int layoutType = 0;
    public static boolean whiteAttentionName = false;
    public static boolean noSecondLineShift = false;
    public static boolean bracketTotalVolume = false;
    public static boolean skinColorsEnabled = false;
    public static String HKType = "";
    public static String USType = "";
    public static String CNType = "";

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getVersion() {
        return version;
    }

    public static String deviceSuffix() {
        return "";
    }
}
