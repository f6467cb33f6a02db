package com.drateto.variable.object;

public class AppConfig {
    public static String pid;
    public static String memberId;
    public static String keyPrefix;
    public static String userId;
    public static String deviceId;
    public static String version;
    public static String cachedHost;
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
    public static String appPid;
    public static String appName;
    public static String settingDirectory;
    public static String developShowMode;
    public static String appSn;
    public static int productType;
    public static int logLevel;
    public static boolean allowAccountSwitch;
    public static boolean isSpecialProduct;
    public static boolean debugMode;
    public static boolean customListEnabled;
    public static String prodID;
    public static String uniqueID;
    public static String qac;
    public static android.os.Bundle globalBundle;
    public static String[] presetCodes = new String[0];

    public static void saveCodes(String[] codes) {
        presetCodes = codes;
    }

    public static void setAppSn(String sn) {
        appSn = sn;
    }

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
