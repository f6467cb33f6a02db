package com.drateto.variable.utility;

import android.os.Bundle;

import com.drateto.variable.object.STKItem;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Copies, merges and recomputes the values of quote items.
 */
public class ItemRecalc {
    /**
     * The value stored under key in the item's extra data, as text; null when there is none.
     */
    public static String findValue(Bundle extraData, String key) {
        if (extraData == null || key == null)
            return null;
        Object value = extraData.get(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A price sent in whole units of priceUnit, given back as a decimal price: "12345" with unit
     * "100" is "123.45". No unit, unit "1", or text that is not a number leave value as it is.
     */
    public static String recalculate(String priceUnit, String value) {
        if (priceUnit == null || priceUnit.equals("") || priceUnit.equals("1"))
            return value;
        try {
            return new BigDecimal(value).divide(new BigDecimal(priceUnit)).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * Copies every field of source into target.
     */
    public static void copy(STKItem target, STKItem source) {
        if (target == null || source == null)
            return;
        for (Field field : STKItem.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()))
                continue;
            try {
                field.set(target, field.get(source));
            } catch (IllegalAccessException e) {
            }
        }
    }

    public static void merge(STKItem target, STKItem source) {
        merge(target, source, false);
    }

    /**
     * Copies the fields that source carries (not null) into target. With skipEmpty, empty texts
     * are not copied either.
     */
    public static void merge(STKItem target, STKItem source, boolean skipEmpty) {
        if (target == null || source == null)
            return;
        for (Field field : STKItem.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()))
                continue;
            try {
                Object value = field.get(source);
                if (value == null || (skipEmpty && "".equals(value)))
                    continue;
                field.set(target, value);
            } catch (IllegalAccessException e) {
            }
        }
    }

    /**
     * Merges a new quote into the held item and recomputes its derived values.
     */
    public static void recalc(STKItem target, STKItem quote, boolean skipEmpty) {
        merge(target, quote, skipEmpty);
        updateEstimates(target);
        updateBuyAverage(target);
        updateSellAverage(target);
    }

    /**
     * The estimated prices (advPrice, reckonPrice) come with the quote; there is nothing in the
     * item to compute them from, so the values sent are kept.
     */
    public static void updateEstimates(STKItem item) {
    }

    public static void updateBuyAverage(STKItem item) {
        String average = average(item.buyPrices);
        if (average != null)
            item.buyAverage = average;
    }

    public static void updateSellAverage(STKItem item) {
        String average = average(item.sellPrices);
        if (average != null)
            item.sellAverage = average;
    }

    // The mean of the prices that are numbers above 0; null when there are none.
    private static String average(String[] prices) {
        if (prices == null)
            return null;
        BigDecimal sum = BigDecimal.ZERO;
        int count = 0;
        for (String price : prices) {
            try {
                BigDecimal value = new BigDecimal(price);
                if (value.signum() > 0) {
                    sum = sum.add(value);
                    count++;
                }
            } catch (Exception e) {
            }
        }
        if (count == 0)
            return null;
        return sum.divide(new BigDecimal(count), 2, RoundingMode.HALF_UP).toPlainString();
    }
    /**
     * The column keys saved for the list mode, in their saved order, else the settings' defaults
     * (COLUMN_<mode>); empty when there are none.
     */
    public static String[] computeColumnKeys(android.content.Context context, int mode) {
        String saved = PrefUtil.getString(context, "COLUMN_" + mode);
        if (saved == null || saved.length() == 0)
            saved = ConfigLoader.getSettings(context).getProperty("COLUMN_" + mode, "");
        if (saved.length() == 0)
            return new String[0];
        return saved.split(",");
    }
}
