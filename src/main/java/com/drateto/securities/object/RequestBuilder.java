package com.drateto.securities.object;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trade-server order bodies, "FUN=id,NAME=value,...": S2001 stock, F2001 futures and options,
 * E2001 overseas futures. An order number makes the order a delete of that order.
 */
public class RequestBuilder {

    public static String buildStock(String account, String brokerId, UserDetailInfo detail, long time, UserInfo user, TradeInfo tradeInfo) {
        return build("S2001", time, tradeInfo);
    }

    public static String buildFutures(String account, String brokerId, UserDetailInfo detail, long time, UserInfo user, TradeInfo tradeInfo) {
        return build("F2001", time, tradeInfo);
    }

    public static String buildOverseas(String account, String brokerId, UserDetailInfo detail, long time, UserInfo user, TradeInfo tradeInfo) {
        return build("E2001", time, tradeInfo);
    }

    private static String build(String function, long time, TradeInfo tradeInfo) {
        String orderNo = tradeInfo.getOrderNo() == null ? "" : tradeInfo.getOrderNo();
        return "FUN=" + function
                + ",KIND=" + (orderNo.length() == 0 ? "N" : "D")
                + ",ORDNO=" + orderNo
                + ",SIDE=" + tradeInfo.getSide()
                + ",CODE=" + tradeInfo.getProductCode()
                + ",PRICE=" + (tradeInfo.getPrice() == null ? "" : tradeInfo.getPrice())
                + ",QTY=" + (tradeInfo.getQuantity() == null ? "" : tradeInfo.getQuantity())
                + ",SIGN=" + (tradeInfo.getSignature() == null ? "" : tradeInfo.getSignature())
                + ",TIME=" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
    }

    /** The stock order-report query (S3085) of the account. */
    public static String buildPriceRequest(String branchId, String account, long sessionKey, String price, String timeout, UserInfo user) {
        return "FUN=S3085,SK=" + sessionKey + ",PRICE=" + nullToEmpty(price) + ",TIMEOUT=" + timeout;
    }

    /** The futures and options order-report query (F3085) of the account. */
    public static String buildRangeRequest(String branchId, String account, long sessionKey, String price, String volume,
            String lowerPrice, String upperPrice, String dealType, String timeout, UserInfo user) {
        return "FUN=F3085,SK=" + sessionKey + ",PRICE=" + nullToEmpty(price) + ",QTY=" + nullToEmpty(volume)
                + ",LOW=" + nullToEmpty(lowerPrice) + ",HIGH=" + nullToEmpty(upperPrice) + ",DEAL=" + nullToEmpty(dealType)
                + ",TIMEOUT=" + timeout;
    }

    /** The overseas futures order-report query (E3085) of the account. */
    public static String buildPriceVolumeRequest(String branchId, String account, long sessionKey, String price, String volume,
            String lowerPrice, String upperPrice, String timeout, UserInfo user) {
        return "FUN=E3085,SK=" + sessionKey + ",PRICE=" + nullToEmpty(price) + ",QTY=" + nullToEmpty(volume)
                + ",LOW=" + nullToEmpty(lowerPrice) + ",HIGH=" + nullToEmpty(upperPrice) + ",TIMEOUT=" + timeout;
    }

    /** The overseas futures open positions of a product and month (E3083). */
    public static String buildUnclosedQuery(String branchId, String account, long sessionKey, String commodity, String month, UserInfo user) {
        return "FUN=E3083,SK=" + sessionKey + ",COMMODITY=" + nullToEmpty(commodity) + ",MONTH=" + nullToEmpty(month);
    }

    /** The overseas futures account's equity: its positions (E3087). */
    public static String buildEquityQuery(String branchId, String account, long sessionKey, UserInfo user) {
        return "FUN=E3087,SK=" + sessionKey;
    }

    /** The overseas futures offsets of a product and month (E3084). */
    public static String buildOffsetQuery(String branchId, String account, long sessionKey, String commodity, String month, UserInfo user) {
        return "FUN=E3084,SK=" + sessionKey + ",COMMODITY=" + nullToEmpty(commodity) + ",MONTH=" + nullToEmpty(month);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
