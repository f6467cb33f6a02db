package com.drateto.variable.object;

/**
 * 偏好設定鍵值
 */
public class PrefKeys {
    public static final String LOGOUT_TIME_INDEX = "LOGOUT_TIME_INDEX";
    public static final String SCREENSHOT = "SCREENSHOT";
    public static final String SECURE_SCREEN = "SECURE_SCREEN";
    public static final String CUSTOM_LIST_KEY = "_CUSTOM_LIST";
    public static final String MENU_RESET_FLAG = "MENU_RESET_FLAG";
    public static final String THEME_LIGHT = "THEME_LIGHT";
    public static final String SKIN_SETTING = "SKIN_SETTING";
    public static final String declarationFunction = "Declaration";
}
