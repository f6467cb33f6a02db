package com.drateto.variable.object;

/**
 * Keys of the app's own settings in the preference store.
 */
public class PrefKeys {
    public static final String LOGOUT_TIME_INDEX = "LOGOUT_TIME_INDEX";
    public static final String SCREENSHOT = "SCREENSHOT";
    public static final String SECURE_SCREEN = "SECURE_SCREEN";
    public static final String MENU_RESET_FLAG = "MENU_RESET_FLAG";
    public static final String CUSTOM_LIST_KEY = "CUSTOM_LIST_KEY";
}
