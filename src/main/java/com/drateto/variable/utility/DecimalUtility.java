package com.drateto.variable.utility;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on quote strings.
 */
public class DecimalUtility {
    /**
     * value divided by unit, cut to the given number of decimals. Text that is not a number,
     * or no unit, leaves value as it is.
     */
    public static String shiftDecimal(String value, String unit, int digits) {
        try {
            return new BigDecimal(value).divide(new BigDecimal(unit), digits, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            return value;
        }
    }
}
