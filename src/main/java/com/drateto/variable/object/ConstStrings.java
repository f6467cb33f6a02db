package com.drateto.variable.object;

public class ConstStrings {
    public static String host;
    public static String ip;
    public static String imei;

    public static org.json.JSONObject toJson() throws org.json.JSONException {
        org.json.JSONObject json = new org.json.JSONObject();
        json.put("host", host);
        json.put("ip", ip);
        json.put("imei", imei);
        return json;
    }

    public static void fromJson(org.json.JSONObject json) {
        host = json.optString("host", null);
        ip = json.optString("ip", null);
        imei = json.optString("imei", null);
    }
}
