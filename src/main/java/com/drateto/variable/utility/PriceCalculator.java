package com.drateto.variable.utility;

import java.math.BigDecimal;

public class PriceCalculator {

    /** Decimal sum without float error: "10.05" + "0.05" gives "10.10". */
    public static String add(String price, String tick) {
        return new BigDecimal(price).add(new BigDecimal(tick)).toPlainString();
    }

    public static String subtract(String price, String tick) {
        return new BigDecimal(price).subtract(new BigDecimal(tick)).toPlainString();
    }
}
