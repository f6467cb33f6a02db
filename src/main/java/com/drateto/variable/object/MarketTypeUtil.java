package com.drateto.variable.object;

/**
 * Market type codes of STKItem.marketType.
 */
public class MarketTypeUtil {
    /** "03": futures. */
    public static boolean isFutures(String marketType) {
        return "03".equals(marketType);
    }
}
