package com.drateto.trade.order;

import java.util.HashMap;

/**
 * Settings of the order screens, by name.
 */
public class OrderSettings {
    private static final HashMap<String, Integer> values = new HashMap<String, Integer>();

    public static int getInt(String key, int defValue) {
        Integer value = values.get(key);
        return value == null ? defValue : value;
    }
}
