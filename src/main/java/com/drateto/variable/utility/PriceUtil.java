package com.drateto.variable.utility;

import android.graphics.Color;

import com.drateto.variable.object.STKItem;

import java.math.BigDecimal;
import java.math.RoundingMode;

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

    // priceUnit 單位的價格換回小數價格，例如 "12345" 單位 "100" 為 "123.45"
    public static String convertPrice(String price, STKItem item) {
        return ItemRecalc.recalculate(item.priceUnit, price);
    }

    // 跳動點 (報價未提供，推測)：分數價格為 1/分母，其餘為基準價末位小數的一單位，例如 "12.5" 為 0.1
    public static String getTickSize(String basePrice, STKItem item) {
        if (ItemFormatter.isFractionMarket(item)) {
            return BigDecimal.ONE.divide(new BigDecimal(item.denominator), 10, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        }
        if (basePrice == null || basePrice.isEmpty()) {
            return "1";
        }
        return BigDecimal.ONE.movePointLeft(Math.max(new BigDecimal(basePrice).scale(), 0)).toPlainString();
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
