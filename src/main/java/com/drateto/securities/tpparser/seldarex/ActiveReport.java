package com.drateto.securities.tpparser.seldarex;

import android.text.TextUtils;

import com.drateto.trade.setup.TradeUtility;

import record.TradeRecord;

/**
 * One order or deal report of the speed order: reportType "ORDER" or "DEAL", side (tradeKind)
 * "B" or "S", the order ids and their messages as comma lists of the same length, the price and
 * what the report did (actionType).
 */
public class ActiveReport implements TradeRecord, Cloneable {

    public enum ActionType {
        newOrder, cancel, partialCancel, rejected, changePrice, changeQty, deal
    }

    public static class Detail implements Cloneable {
        public String orderQty;
        public String dealQty;
        public String cancelQty;
        public String newPrice;
        public String dealPrice;

        @Override
        public Detail clone() throws CloneNotSupportedException {
            return (Detail) super.clone();
        }
    }

    public String reportType;
    public String tradeKind;
    public String orderIds;
    public String messages;
    public String price;
    public String itemCode;
    public String serial;
    public String timeStamp;
    public String orderNo;
    public String marketType;
    public String changeInfo;
    public ActionType actionType;
    public Detail detail = new Detail();
    /** True for a report the server pushed as a reply, false for one read from a query. */
    public boolean reply;
    /** Quantity of this order dealt so far on its row. */
    public int dealt;

    private int orderQty;
    private int changedQty;
    private int remainQty;

    /** A report with the same time stamp as the newest kept one is still taken. */
    public static boolean allowEqualTimestamp;

    /** The report an order or deal active message carries. */
    public static ActiveReport fromMessage(com.drateto.securities.object.ActiveMessage message) {
        ActiveReport report = new ActiveReport();
        report.reportType = message.kind;
        report.marketType = message.market;
        report.reply = true;
        if (message.detail != null) {
            report.itemCode = message.detail.stockCode;
            report.timeStamp = message.detail.timeStamp;
            report.orderNo = message.detail.orderNo;
            report.orderIds = message.detail.orderNo;
            report.tradeKind = message.detail.side;
            report.price = message.detail.price;
            report.detail.orderQty = message.detail.orderQty;
            report.detail.dealQty = message.detail.dealQty;
        }
        report.actionType = "DEAL".equals(message.kind) ? ActionType.deal : ActionType.newOrder;
        return report;
    }

    /** An order or deal report, placed on a price row. */
    public boolean isPriceReport() {
        return isOrder() || isDeal();
    }

    /** A report the bottom info shows: any but a rejected order. */
    public boolean isDisplayable() {
        return !isRejected();
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isOrder() {
        return "ORDER".equals(reportType);
    }

    public boolean isDeal() {
        return "DEAL".equals(reportType) || actionType == ActionType.deal;
    }

    public boolean isNewOrder() {
        return actionType == ActionType.newOrder;
    }

    public boolean isCancel() {
        return actionType == ActionType.cancel;
    }

    public boolean isPartialCancel() {
        return actionType == ActionType.partialCancel;
    }

    public boolean isRejected() {
        return actionType == ActionType.rejected;
    }

    public boolean isChangePrice() {
        return actionType == ActionType.changePrice;
    }

    public boolean isChangeQty() {
        return actionType == ActionType.changeQty;
    }

    public boolean isMarketReply() {
        return reply;
    }

    /** The same order: same side and order ids. */
    public boolean matches(ActiveReport other) {
        return other != null && TextUtils.equals(tradeKind, other.tradeKind)
                && TextUtils.equals(orderIds, other.orderIds);
    }

    /** The price after a change, else the order price. */
    public String getNewPrice() {
        return TextUtils.isEmpty(detail.newPrice) ? price : detail.newPrice;
    }

    public void setNewPrice(String newPrice) {
        detail.newPrice = newPrice;
    }

    public String getTradePrice() {
        return TextUtils.isEmpty(detail.dealPrice) ? price : detail.dealPrice;
    }

    public int getOrderVolume() {
        return parse(detail.orderQty);
    }

    public int getDealVolume() {
        return parse(detail.dealQty);
    }

    public int getCancelVolume() {
        return parse(detail.cancelQty);
    }

    public boolean keepFullPrecision() {
        return TradeUtility.isFullPrecisionMarket(marketType);
    }

    public int getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(int orderQty) {
        this.orderQty = orderQty;
    }

    public int getChangedQty() {
        return changedQty;
    }

    public void setChangedQty(int changedQty) {
        this.changedQty = changedQty;
    }

    public int getRemainQty() {
        return remainQty;
    }

    public void setRemainQty(int remainQty) {
        this.remainQty = remainQty;
    }

    @Override
    public ActiveReport clone() {
        try {
            ActiveReport copy = (ActiveReport) super.clone();
            copy.detail = detail.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return reportType + "|" + actionType + "|" + tradeKind + "|" + itemCode + "|" + price + "|"
                + orderIds + "|" + detail.orderQty + "|" + detail.dealQty;
    }

    private static int parse(String text) {
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
    }
}
