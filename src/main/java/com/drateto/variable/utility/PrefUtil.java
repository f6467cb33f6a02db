package com.drateto.variable.utility;

import android.content.Context;

import c9.PrefStore;

/**
 * Borrowed minimal version (prefs helper): getString/putString on the default PrefStore file,
 * for DeviceIdHelper.
 */
public class PrefUtil {
    public static String getString(Context context, String key) {
        return new PrefStore(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        new PrefStore(context).putString(key, value);
    }
}
