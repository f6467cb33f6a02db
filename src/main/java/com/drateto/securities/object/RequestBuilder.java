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
}
