package com.drateto.securities.object;

/**
 * The forms a price typed on an order page must have, by market.
 */
public class PricePattern {
    /** Stocks: up to two decimals. */
    public static String stock = "^\\d+(\\.\\d{1,2})?$";
    /** Futures and options: up to two decimals. */
    public static String futuresOptions = "^\\d+(\\.\\d{1,2})?$";
    /** Sub-brokerage (US, HK, China): up to four decimals. */
    public static String subBrokerage = "^\\d+(\\.\\d{1,4})?$";
    /** Overseas futures: decimals as the contract quotes them. */
    public static String overseasFutures = "^-?\\d+(\\.\\d+)?$";
    /** Overseas futures quoted in fractions: whole part and numerator split by "'". */
    public static String overseasFuturesAlt = "^-?\\d+('\\d+)?$";
}
