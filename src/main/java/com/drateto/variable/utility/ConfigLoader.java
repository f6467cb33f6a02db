package com.drateto.variable.utility;

import android.content.Context;

import com.drateto.variable.object.STKItem;

import java.util.Properties;

public class ConfigLoader {
    public static Properties getProperties(Context context) {
        return new Properties();
    }

    /** The message texts (BACK, ...). */
    public static Properties getMessageProperties(Context context) {
        return getProperties(context);
    }

    /** The app's configuration values. */
    public static Properties getConfigProperties(Context context) {
        return getProperties(context);
    }

    /**
     * An item whose prices are quoted in fractions (a denominator other than "" or "1") is drawn
     * by the item-aware drawer, which splits the fraction off.
     */
    public static boolean useItemFormat(Context context, STKItem item) {
        return item != null && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1");
    }
}
