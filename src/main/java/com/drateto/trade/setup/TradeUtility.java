package com.drateto.trade.setup;

import com.drateto.variable.object.trade.SeldaRexMarket;

import java.math.BigDecimal;

public class TradeUtility {

    /** A price as plain text without trailing zeros: "10.50" gives "10.5", "12.0" gives "12". */
    public static String formatPrice(String price) {
        return new BigDecimal(price).stripTrailingZeros().toPlainString();
    }

    /** Overseas futures prices are kept and shown with all their digits. */
    public static boolean isFullPrecisionMarket(String marketType) {
        return SeldaRexMarket.OVERSEAS_FUTURES.code.equals(marketType);
    }
}
