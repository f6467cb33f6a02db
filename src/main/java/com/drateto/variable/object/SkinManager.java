package com.drateto.variable.object;

import skin.SkinModes;

/**
 * The skin in use: its name and its mode.
 */
public class SkinManager {
    public static String skinName;
    public static int skinMode = SkinModes.DEFAULT;

    public static int getSkinMode() {
        return skinMode;
    }
}
