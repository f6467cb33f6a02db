package com.drateto.variable.utility;

import android.content.Context;

import com.drateto.variable.object.STKItem;

import java.util.Properties;

public class ConfigLoader {
    public static Properties getProperties(Context context) {
        return new Properties();
    }

    /** A telegram body as the parsers read it: the bytes as UTF-8 text. */
    public static String decode(byte[] data) {
        return data == null ? null : new String(data, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * An item whose prices are quoted in fractions (a denominator other than "" or "1") is drawn
     * by the item-aware drawer, which splits the fraction off.
     */
    public static boolean useItemFormat(Context context, STKItem item) {
        return item != null && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1");
    }
}
