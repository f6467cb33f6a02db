package com.drateto.variable.utility;

import android.graphics.Color;

import java.math.BigDecimal;

/**
 * 價格比較與漲跌顏色 (漲紅、跌綠、平白)
 */
public class PriceUtil {

    // price 高於 reference 回傳 1，低於回傳 -1，相同或無法比較回傳 0
    public static int compare(String price, String reference) {
        try {
            return Integer.signum(new BigDecimal(price.trim()).compareTo(new BigDecimal(reference.trim())));
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getPriceColor(String yClose, String deal) {
        int compare = compare(deal, yClose);
        if (compare > 0) {
            return Color.RED;
        } else if (compare < 0) {
            return Color.GREEN;
        }
        return Color.WHITE;
    }
}
