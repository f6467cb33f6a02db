package com.drateto.variable.utility;

import java.math.BigDecimal;

/**
 * 以十進位計算價格加減一檔，避免浮點誤差
 */
public class PriceCalculator {

    public static String add(String price, String tick) {
        return new BigDecimal(price).add(new BigDecimal(tick)).toPlainString();
    }

    public static String subtract(String price, String tick) {
        return new BigDecimal(price).subtract(new BigDecimal(tick)).toPlainString();
    }
}
