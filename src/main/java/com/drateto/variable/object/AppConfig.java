package com.drateto.variable.object;

/**
 * Application-wide settings read by the quote painters.
 */
public class AppConfig {
    public static int appMode = 0;
    public static int layoutType = 0;
    public static boolean whiteAttentionName = false;
    public static boolean noSecondLineShift = false;
    public static boolean bracketTotalVolume = false;
    public static boolean skinColorsEnabled = false;
}
