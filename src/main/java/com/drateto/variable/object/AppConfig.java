package com.drateto.variable.object;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 程式共用狀態 (版本、裝置、登入、市場與畫面模式)
 */
public class AppConfig {

    public static String appPid = "";
    public static String appName = "";
    public static String appTitle = "";
    public static String settingDirectory = "";
    public static String developShowMode = "";
    public static String appCode = "";
    public static String pid;
    public static String memberId;
    public static String account;
    public static String keyPrefix;
    public static String userId;
    public static String deviceId;
    public static String version;
    public static String cachedHost;
    public static String clientId = "";
    public static String serverId = "";
    /** The layout generation of the screens (3 = the newer action bars). */
    public static int uiVersion;
    public static boolean isSingleMode;
    public static String branch = "";
    public static String userName = "";
    public static String accountId = "";
    public static String memberData;
    public static String prodID = "";
    public static String uniqueID = "";
    public static String qac = "";
    public static String deviceName = "";
    public static String deviceSerial = "";
    public static String companyCode = "";
    public static String brokerName = "";
    public static String area = "";
    public static String exchangeType = "";
    public static String marketType = "";
    public static String pendingDeepLink;
    public static String quotePushFlag = "0";
    public static String orderPushFlag = "0";
    public static String newsPushFlag = "0";
    public static int appMode = 0;
    public static int stageMode = 0;
    public static int designMode = 0;
    public static int productId;
    public static boolean telegramMode = true;
    public static int runMode = 0;
    public static int layoutType = 0;
    public static boolean whiteAttentionName = false;
    public static boolean noSecondLineShift = false;
    public static boolean bracketTotalVolume = false;
    public static boolean skinColorsEnabled = false;
    public static String HKType = "";
    public static String USType = "";
    public static String CNType = "";
    public static String usMarketType = "";
    public static String hkMarketType = "";
    public static String cnMarketType = "";
    public static String usQuoteStatus = "";
    public static String hkQuoteStatus = "";
    public static String serverInfo = "";
    public static String connectionInfo = "";
    public static String requestParams = "";
    public static String orderLaunchData;
    public static String loginType = "";

    public static int productType;
    public static int appType;
    public static int appId;
    public static int companyId;
    public static int exchangeId;
    public static int serverMode;
    public static int logLevel;
    public static int debugLevel;
    public static int toolbarMode;
    public static int skinMode;
    public static int showMode;
    public static int layoutMode;
    public static int displayMode;
    public static int marketMode;
    public static int deviceType;
    public static int uiStyle;
    public static long timeMargin;

    public static boolean allowAccountSwitch;
    public static boolean isSpecialProduct;
    public static boolean debugMode;
    public static boolean customListEnabled;
    public static boolean customListKeepAlive;
    public static boolean saveMenuMode;
    public static boolean tradeEnabled;
    public static boolean showTradeButtons;
    public static boolean startFinishService;
    public static boolean useFinishService;
    public static boolean moduleEnabled;
    public static boolean overseaLogin;
    public static boolean isEncrypt;
    public static boolean hasAppWidget;
    public static boolean isForeground;
    public static boolean isWideScreen;
    public static boolean isCustomFinanceList;
    public static boolean hasAccounts;
    public static boolean hasUniqueId;
    public static boolean useHostAccount;
    public static boolean allowManualIp;
    public static boolean useNewFrameLayout;
    public static boolean reportPriceOn;
    public static boolean reportPriceChanged;
    public static boolean voiceEnabled;
    public static boolean groupNameLocked;
    public static boolean showOddLotMark;
    public static boolean useListDialog;
    public static boolean enableUrlCheck;
    public static boolean interceptEnabled;
    public static boolean networkCheck;

    public static Activity currentActivity;
    public static Bundle globalBundle;
    public static Bundle marketBundle;
    public static Object loginInfo;
    public static Object telecomCharge;
    public static String[] presetCodes = new String[0];
    public static String[] markets;

    private static String appSn = "";
    private static String versionName = "";
    private static int versionCode;
    private static String userAgent = "";
    private static String packageName = "";
    private static String sessionToken = "";
    private static String gsn;
    private static String gstks;
    private static int loginState;
    private static int currentPage = -1;

    public static void setAppSn(String sn) {
        appSn = sn;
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

    public static String getVersion() {
        return versionName;
    }

    public static String getBuildVersion() {
        return String.valueOf(versionCode);
    }

    public static void setUserAgent(String agent) {
        userAgent = agent;
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getAppCode() {
        return appCode;
    }

    public static String userId() {
        return userId;
    }

    public static String getDeviceId() {
        return ConstStrings.deviceId;
    }

    public static String getPhoneInfo() {
        return ConstStrings.phoneModel;
    }

    public static String getPlatform() {
        return ConstStrings.PLATFORM;
    }

    // 序號尾碼 (app_sn)，接在 "G:" + 產品代號之後
    public static String deviceSuffix() {
        return appSn;
    }

    public static String getDeviceSuffix() {
        return appSn;
    }

    public static String getSnSuffix() {
        return appSn;
    }

    public static String getSerialNumber() {
        return deviceSerial;
    }

    public static String getSessionToken() {
        return sessionToken;
    }

    public static void setGsn(String value) {
        gsn = value;
    }

    public static String getGsn() {
        return gsn;
    }

    public static void setGstks(String value) {
        gstks = value;
    }

    public static String getGstks() {
        return gstks;
    }

    public static void setMarkets(String[] values) {
        markets = values;
    }

    public static void saveCodes(String[] codes) {
        presetCodes = codes == null ? new String[0] : codes;
    }

    public static void setTheme(int mode) {
        skinMode = mode;
    }

    public static void setCurrentPage(int page) {
        currentPage = page;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    /**
     * 登入狀態：0 未啟動，1 已啟動未登入 (或重新登入中)，2 已登入
     */
    public static void setLoginState(int state) {
        loginState = state;
    }

    public static int getPlatformLevel() {
        return loginState;
    }

    /**
     * 將字串、數字與布林狀態存成 JSON (程式被系統回收時保存)
     */
    public static JSONObject toJson() throws Exception {
        JSONObject obj = new JSONObject();
        for (Field field : AppConfig.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) || Modifier.isFinal(mod)) {
                continue;
            }
            Class<?> type = field.getType();
            field.setAccessible(true);
            Object value = field.get(null);
            if (value == null) {
                continue;
            }
            if (type == String[].class) {
                JSONArray array = new JSONArray();
                for (String s : (String[]) value) {
                    array.put(s);
                }
                obj.put(field.getName(), array);
            } else if (type == String.class || type == int.class || type == long.class || type == boolean.class) {
                obj.put(field.getName(), value);
            }
        }
        return obj;
    }

    public static void fromJson(JSONObject obj) throws Exception {
        for (Field field : AppConfig.class.getDeclaredFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) || Modifier.isFinal(mod) || !obj.has(field.getName())) {
                continue;
            }
            Class<?> type = field.getType();
            String name = field.getName();
            field.setAccessible(true);
            if (type == String.class) {
                field.set(null, obj.getString(name));
            } else if (type == int.class) {
                field.setInt(null, obj.getInt(name));
            } else if (type == long.class) {
                field.setLong(null, obj.getLong(name));
            } else if (type == boolean.class) {
                field.setBoolean(null, obj.getBoolean(name));
            } else if (type == String[].class) {
                JSONArray array = obj.getJSONArray(name);
                String[] values = new String[array.length()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = array.getString(i);
                }
                field.set(null, values);
            }
        }
    }

    public static boolean isTelegramMode() {
        return telegramMode;
    }

    /** Whether the user has checked this item in a list. */
    public static boolean isChecked(STKItem item) {
        return item != null && item.checked;
    }
}
