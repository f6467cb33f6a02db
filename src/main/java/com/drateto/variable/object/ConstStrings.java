package com.drateto.variable.object;

import org.json.JSONObject;

/**
 * 裝置與平台字串
 */
public class ConstStrings {

    public static final String PLATFORM = "Android";
    public static final String VERSION = "1.0";

    public static String platform = PLATFORM;
    public static String productName = "";
    public static String appCode = "";
    public static String appKey = "";
    public static String host;
    public static String ip;
    public static String deviceId = "";
    public static String imei = "";
    public static String phoneModel = "";

    public static JSONObject toJson() throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("productName", productName);
        obj.put("appCode", appCode);
        obj.put("appKey", appKey);
        obj.put("host", host == null ? "" : host);
        obj.put("ip", ip == null ? "" : ip);
        obj.put("deviceId", deviceId);
        obj.put("imei", imei);
        obj.put("phoneModel", phoneModel);
        return obj;
    }

    public static void fromJson(JSONObject obj) {
        productName = obj.optString("productName", productName);
        appCode = obj.optString("appCode", appCode);
        appKey = obj.optString("appKey", appKey);
        host = obj.optString("host", host);
        ip = obj.optString("ip", ip);
        deviceId = obj.optString("deviceId", deviceId);
        imei = obj.optString("imei", imei);
        phoneModel = obj.optString("phoneModel", phoneModel);
    }
}
