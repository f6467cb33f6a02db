package com.drateto.variable.utility;

import android.content.Context;

import com.drateto.variable.object.STKItem;

import android.view.View;

import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class ConfigLoader {
    private static final Properties properties = new Properties();

    /** The app's settings and message texts, one set shared by every page. */
    public static Properties getProperties(Context context) {
        return properties;
    }

    /**
     * An item whose prices are quoted in fractions (a denominator other than "" or "1") is drawn
     * by the item-aware drawer, which splits the fraction off.
     */
    public static boolean useItemFormat(Context context, STKItem item) {
        return item != null && item.denominator != null && !item.denominator.equals("") && !item.denominator.equals("1");
    }

    /**
     * The function codes offered for items of a market type: property FUNCTION_CODES_&lt;marketType&gt;,
     * comma separated; null when the market has none.
     */
    public static String[] getFunctionCodes(Context context, String exchange, String marketType, String code) {
        String codes = getProperties(context).getProperty("FUNCTION_CODES_" + marketType);
        return codes == null ? null : codes.split(",");
    }

    /**
     * Whether pages name their views for testers (property MARK_VIEW).
     */
    public static boolean isMarkEnabled(Context context) {
        return "true".equals(getProperties(context).getProperty("MARK_VIEW"));
    }

    public static void markView(String name, View view) {
        view.setContentDescription(name);
    }

    public static String decode(byte[] data) {
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }

    public static Properties getMessageProperties() {
        return getProperties(null);
    }

    /**
     * Whether the market's prices come in real time in the futures format (property
     * REALTIME_MARKETS, comma separated markets).
     */
    public static boolean isRealtimeMarket(Context context, String market, String code) {
        String markets = getProperties(context).getProperty("REALTIME_MARKETS");
        return markets != null && market != null && ("," + markets + ",").contains("," + market + ",");
    }
}
