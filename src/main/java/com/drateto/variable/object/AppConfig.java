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
    public static int showMode = 0;
    public static boolean isWideScreen = false;
    public static String brokerName = "";
    public static boolean isCustomFinanceList = false;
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
    public static String appTitle;
    public static String appCode;
    public static String userName;
    public static String companyCode;
    public static String pendingDeepLink;
    public static String deviceName;
    public static String deviceSerial;
    public static String quotePushFlag = "";
    public static String orderPushFlag = "";
    public static String newsPushFlag = "";
    public static String packageName;
    public static String versionName;
    public static String userAgent;
    public static int versionCode;
    public static int companyId;
    public static int appType;
    public static int debugLevel;
    public static int toolbarMode;
    public static int skinMode;
    public static int theme;
    public static int currentPage;
    public static int loginState;
    public static boolean moduleEnabled;
    public static boolean isForeground;
    public static boolean saveMenuMode;
    public static boolean tradeEnabled;
    public static boolean showTradeButtons;
    public static boolean startFinishService;
    public static boolean overseaLogin;
    public static boolean isEncrypt;
    public static boolean hasAppWidget;
    public static boolean customListKeepAlive;
    public static android.app.Activity currentActivity;
    public static Object loginInfo;
    public static com.drateto.variable.TelecomCharge telecomCharge;

    /**
     * The login level the app is at: 0 not logged in, 1 quote login, 2 and up trade login.
     */
    public static int getPlatformLevel() {
        return loginState;
    }

    public static void setLoginState(int state) {
        loginState = state;
    }

    public static void setCurrentPage(int page) {
        currentPage = page;
    }

    public static void setTheme(int value) {
        theme = value;
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static void setVersionName(String name) {
        versionName = name;
    }

    public static void setVersionCode(int code) {
        versionCode = code;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static String getAppVersion() {
        return versionName;
    }

    public static String getBuildVersion() {
        return String.valueOf(versionCode);
    }

    public static org.json.JSONObject toJson() throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("branch", branch);
        json.put("userId", userId);
        json.put("userName", userName);
        json.put("prodID", prodID);
        json.put("uniqueID", uniqueID);
        json.put("qac", qac);
        json.put("companyCode", companyCode);
        json.put("companyId", companyId);
        json.put("appType", appType);
        json.put("loginState", loginState);
        json.put("USType", USType);
        json.put("HKType", HKType);
        json.put("CNType", CNType);
        return json;
    }

    public static void fromJson(org.json.JSONObject json) {
        branch = json.optString("branch", branch);
        userId = json.optString("userId", null);
        userName = json.optString("userName", null);
        prodID = json.optString("prodID", null);
        uniqueID = json.optString("uniqueID", null);
        qac = json.optString("qac", null);
        companyCode = json.optString("companyCode", null);
        companyId = json.optInt("companyId");
        appType = json.optInt("appType");
        loginState = json.optInt("loginState");
        USType = json.optString("USType", "");
        HKType = json.optString("HKType", "");
        CNType = json.optString("CNType", "");
    }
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
