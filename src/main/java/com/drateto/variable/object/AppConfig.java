package com.drateto.variable.object;

/**
 * Borrowed minimal version (prefs helper): only branch, for DeviceIdHelper.
 */
public class AppConfig {
    public static String branch = "";
}
