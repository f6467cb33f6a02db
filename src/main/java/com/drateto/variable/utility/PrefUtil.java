package com.drateto.variable.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 以字串存取程式偏好設定
 */
public class PrefUtil {

    public static final String PREF_NAME = "PrefUtil";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static String readPref(Context context, String key) {
        return getString(context, key);
    }

    public static String getValue(Context context, String key) {
        return getString(context, key);
    }

    public static String findValue(Context context, String key) {
        return getString(context, key);
    }

    public static void putValue(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void removeValue(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }

    public static void removeKey(Context context, String key) {
        removeValue(context, key);
    }
}
