package com.drateto.variable.utility;

import android.app.Activity;
import android.content.Context;

import com.drateto.variable.object.STKItem;

import app.cell.CellPainter;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import theme.ThemeColors;

/**
 * Formats quote values for display and picks the trend colour of a price.
 */
public class ItemFormatter {
    /**
     * Up colour when value is above the reference, down colour when below, flat otherwise.
     */
    public static int compareNumbers(double reference, double value) {
        if (value > reference)
            return SkinColorUtility.getColor(ThemeColors.UP);
        if (value < reference)
            return SkinColorUtility.getColor(ThemeColors.DOWN);
        return SkinColorUtility.getColor(ThemeColors.FLAT);
    }

    public static int getPriceColor(double reference, double value) {
        return compareNumbers(reference, value);
    }

    public static int getPriceColor(String reference, String value) {
        return compareNumbers(parse(reference), parse(value));
    }

    // Text that is not a number counts as 0.
    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A price with at least two decimals, as quotes show it. Text that is not a number ("--",
     * "", a market-price label) is returned as it is.
     */
    public static String formatPrice(String marketType, String value) {
        BigDecimal price;
        try {
            price = new BigDecimal(value.trim());
        } catch (Exception e) {
            return value;
        }
        return price.setScale(Math.max(2, price.scale())).toPlainString();
    }

    /** The item's prices are fractions: its quote gives a denominator other than 1. */
    public static boolean isFractionMarket(STKItem item) {
        return ConfigLoader.useItemFormat(null, item);
    }

    /**
     * A decimal price as "integer numerator/denominator" in the item's denominator, as
     * CellPainter writes it: "12.5" with "8" gives "12 4/8".
     */
    public static String formatFractionPrice(Activity activity, String value, STKItem item) {
        return CellPainter.formatWithScale(value, item, null).replace("@", " ").replace("|", "/").trim();
    }

    public static String formatPrice(Context context, String value, String marketType) {
        return formatPrice(marketType, value);
    }

    /** The price with the given decimals, or as formatPrice gives it when decimals is -1. */
    public static String formatPriceText(Context context, String value, String marketType, int decimals, Object unused) {
        if (decimals < 0)
            return formatPrice(context, value, marketType);
        try {
            return new BigDecimal(value.trim()).setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * The price an order takes from a quoted price on the given side ("buy", "sell", "oddbuy",
     * "oddsell"). A quote of "M" is a market price and gives the label 市價.
     */
    public static String formatPrice(STKItem item, String price, String side) {
        if (price != null && price.equals("M"))
            return "\u5e02\u50f9";
        return formatPrice(item.marketType, price);
    }

    public static String formatMarketValue(String marketType, String value) {
        return formatPrice(marketType, value);
    }

    /**
     * The price formatted for the item's market, or "" when it is not a number.
     */
    public static String formatForItem(STKItem item, String value) {
        return isNumber(value) ? formatPrice(item.marketType, value) : "";
    }

    private static boolean isNumber(String text) {
        try {
            new BigDecimal(text.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A price difference; signed keeps its minus sign, otherwise the size alone is given.
     */
    public static String formatSpread(String marketType, String value, boolean signed) {
        String text = formatPrice(marketType, value);
        if (!signed && text != null && text.startsWith("-"))
            return text.substring(1);
        return text;
    }

    /**
     * A volume with thousands separators. Text that is not a number is returned as it is.
     */
    public static String formatVolume(Context context, String marketType, String value) {
        if (!isNumber(value))
            return value;
        return new DecimalFormat("#,##0.##########").format(new BigDecimal(value.trim()));
    }

    /**
     * The price step at the given price on the Taiwan stock exchanges.
     */
    public static double getTickUnit(double price) {
        if (price < 10)
            return 0.01;
        if (price < 50)
            return 0.05;
        if (price < 100)
            return 0.1;
        if (price < 500)
            return 0.5;
        if (price < 1000)
            return 1;
        return 5;
    }
}
