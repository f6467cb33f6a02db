package com.drateto.variable.object;

/**
 * 目前的面板名稱與模式
 */
public class SkinManager {

    public static String skinName = "";

    public static int getSkinMode() {
        return AppConfig.skinMode;
    }
}
