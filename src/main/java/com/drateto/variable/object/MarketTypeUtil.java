package com.drateto.variable.object;

import android.text.TextUtils;

import com.drateto.variable.object.trade.SeldaRexMarket;

import java.math.BigDecimal;

/**
 * Market type codes of STKItem.marketType.
 */
public class MarketTypeUtil {
    /** "03": futures. */
    public static boolean isFutures(String marketType) {
        return "03".equals(marketType);
    }

    /** The best-quote price that stands for the market orders queued at the limit price. */
    public static final String LIMIT_PRICE = "-1";

    /** Side 1 (buy) is at its limit when its best quote is the limit marker or the up price. */
    public static boolean hasLimit(STKItem item, int side) {
        return side == 1 ? hasLimit(item, "buy") : hasLimit(item, "sell");
    }

    /**
     * "buy": the best buy quote is the limit marker or the up price; "sell": the best sell quote is
     * the marker or the down price.
     */
    public static boolean hasLimit(STKItem item, String side) {
        if (item == null) {
            return false;
        }
        boolean buy = "buy".equals(side);
        String best = buy ? item.buyPrice : item.sellPrice;
        String limit = buy ? item.upLimitPrice : item.downLimitPrice;
        if (TextUtils.isEmpty(best)) {
            return false;
        }
        return best.equals(LIMIT_PRICE) || samePrice(best, limit);
    }

    /** A price that cannot trade: empty, not a number, or zero. */
    public static boolean isInvalidPrice(String marketType, String price) {
        return TextUtils.isEmpty(price) || !price.matches("^\\d+(\\.\\d+)?$")
                || new BigDecimal(price).signum() == 0;
    }

    private static boolean samePrice(String a, String b) {
        if (TextUtils.isEmpty(b) || !a.matches("^\\d+(\\.\\d+)?$") || !b.matches("^\\d+(\\.\\d+)?$")) {
            return false;
        }
        return new BigDecimal(a).compareTo(new BigDecimal(b)) == 0;
    }

    /** "01" listed, "02" OTC, "06" emerging stocks. */
    public static boolean isStock(String marketType) {
        return "01".equals(marketType) || "02".equals(marketType) || "06".equals(marketType);
    }

    /** "04": options. */
    public static boolean isOptions(String marketType) {
        return "04".equals(marketType);
    }

    public static boolean isOverseasFutures(String marketType) {
        return SeldaRexMarket.OVERSEAS_FUTURES.code.equals(marketType);
    }

    /** US, HK and China items carry their market as a code suffix: ".US", ".HK", ".SH"/".SZ". */
    public static boolean isUsMarket(String code) {
        return code != null && code.endsWith(".US");
    }

    public static boolean isHkMarket(String code) {
        return code != null && code.endsWith(".HK");
    }

    public static boolean isChinaMarket(String code) {
        return code != null && (code.endsWith(".SH") || code.endsWith(".SZ"));
    }
}
