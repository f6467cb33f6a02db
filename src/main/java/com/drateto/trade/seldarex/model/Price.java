package com.drateto.trade.seldarex.model;

import android.text.TextUtils;

import com.drateto.variable.object.STKItem;

import com.drateto.securities.tpparser.seldarex.ActiveReport;
import com.drateto.variable.object.MarketTypeUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.support.ColorRes;

/**
 * One price row of the speed-order list: the price, how it is shown, whether it is one of the
 * best quotes, and the orders and deals at that price on each side.
 */
public class Price {

    public enum BestFiveType {
        BUY(1), SELL(2);

        private final int value;

        BestFiveType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String value;
    public String priceText;
    public int textColor = ColorRes.white;
    public boolean pressed;
    public String singleVolume = "";
    public boolean isReference;
    public boolean isBoundary;

    public boolean hasBestFive;
    public BestFiveType bestFiveType;
    public String bestFiveVolume = "";

    public int buyDelegateCount;
    public int buyDealCount;
    public int sellDelegateCount;
    public int sellDealCount;

    private boolean high;
    private boolean low;
    private boolean limit;
    private boolean textMode;

    public boolean isCenter;
    public boolean isDeal;

    private boolean shown = true;
    private String marketType;
    private STKItem item;
    private OnReportChangeListener reportChangeListener;
    private final List<ActiveReport> reports = new ArrayList<ActiveReport>();

    public interface OnReportChangeListener {
        void onReportChange(Price owner, ActiveReport pushedReport, ActiveReport targetReport);
    }

    public Price(String value) {
        this.value = value;
        this.priceText = value;
        this.textMode = MarketTypeUtil.LIMIT_PRICE.equals(value);
    }

    /**
     * A row shown with decimalLength decimals ("585" with 2 shows "585.00"); -1 or a symbol price
     * shows the value as it is.
     */
    public Price(String value, int decimalLength) {
        this(value);
        if (decimalLength >= 0 && !textMode && value != null && value.matches("^\\d+(\\.\\d+)?$")) {
            this.priceText = new BigDecimal(value).setScale(decimalLength, BigDecimal.ROUND_HALF_UP).toPlainString();
        }
    }

    /**
     * A row for the price with the item's marks: high, low, reference, deal and best quotes. The
     * limit marker row shows a word in place of a number (text mode).
     */
    public static Price create(String value, STKItem item, boolean center) {
        Price price = new Price(value);
        price.isCenter = center;
        price.update(item);
        return price;
    }

    public void update(STKItem item) {
        clearBestQuote();
        if (item == null || textMode) {
            return;
        }
        this.item = item;
        isDeal = matches(item.dealPrice);
        high = matches(item.highPrice);
        low = matches(item.lowPrice);
        isReference = matches(item.yesterdayClose);
        markBest(item.buyPrices, item.buyVolumes, BestFiveType.BUY);
        if (!hasBestFive) {
            markBest(item.sellPrices, item.sellVolumes, BestFiveType.SELL);
        }
    }

    private void markBest(String[] prices, String[] volumes, BestFiveType type) {
        if (prices == null) {
            return;
        }
        for (int i = 0; i < prices.length; i++) {
            if (matches(prices[i])) {
                hasBestFive = true;
                bestFiveType = type;
                bestFiveVolume = volumes != null && i < volumes.length ? volumes[i] : "";
                return;
            }
        }
    }

    public void clearBestQuote() {
        hasBestFive = false;
        bestFiveType = null;
        bestFiveVolume = "";
    }

    /** Compares as numbers, so "585" matches "585.00". */
    public boolean matches(String other) {
        if (TextUtils.isEmpty(other) || TextUtils.isEmpty(value) || textMode) {
            return false;
        }
        try {
            return new BigDecimal(value).compareTo(new BigDecimal(other)) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public void setLimit(boolean limit) {
        this.limit = limit;
    }

    public boolean isHigh() {
        return high;
    }

    public boolean isLow() {
        return low;
    }

    /** A limit row on the buy side is the limit up, on the sell side the limit down. */
    public boolean isLimitUp() {
        return limit && bestFiveType != BestFiveType.SELL;
    }

    public boolean isLimitDown() {
        return limit && bestFiveType == BestFiveType.SELL;
    }

    public boolean isTextMode() {
        return textMode;
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(value);
    }

    /** Orders at this price still open to delete: placed less dealt. */
    public int getBuyOrderCount() {
        return buyDelegateCount - buyDealCount;
    }

    public int getSellOrderCount() {
        return sellDelegateCount - sellDealCount;
    }

    public void setItem(STKItem item) {
        update(item);
    }

    public STKItem getItem() {
        return item;
    }

    public void setMarketType(String marketType) {
        this.marketType = marketType;
    }

    public String getMarketType() {
        return marketType;
    }

    public boolean isShown() {
        return shown;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    /** The row of the limit marker, which stands for the orders queued at the limit. */
    public boolean isLimitMarker() {
        return MarketTypeUtil.LIMIT_PRICE.equals(value);
    }

    public void refreshDeal(STKItem item) {
        isDeal = item != null && matches(item.dealPrice);
    }

    /** True when this row is the deal price; otherwise the row is no longer the deal. */
    public boolean updateDeal(String dealPrice) {
        isDeal = matches(dealPrice);
        return isDeal;
    }

    /**
     * 1 when this price is above other, -1 below, 0 equal; the list runs from high to low, so 1
     * means toward its top.
     */
    public int compareTo(Price other) {
        return new BigDecimal(value).compareTo(new BigDecimal(other.value));
    }

    /** "M" and "N" are market prices. */
    public static boolean isMarketPrice(String price) {
        return "M".equals(price) || "N".equals(price);
    }

    /** Prices that stand for another price or an order kind: "#9", "#1", "M", "N". */
    public static boolean isSymbolPrice(String price) {
        return price != null && (price.startsWith("#") || isMarketPrice(price));
    }

    /** "#9" is the item's limit-up price, "#1" its limit-down price; others stay as they are. */
    public static String resolveSymbolPrice(STKItem item, String price) {
        if ("#9".equals(price)) {
            return item.upLimitPrice;
        } else if ("#1".equals(price)) {
            return item.downLimitPrice;
        }
        return price;
    }

    /** Empty, non-numeric or zero prices are not trade prices. */
    public static boolean isInvalidPrice(String price) {
        return TextUtils.isEmpty(price) || !price.matches("^\\d+(\\.\\d+)?$")
                || new BigDecimal(price).signum() == 0;
    }

    /** The decimals of the reference price, so the rows show as the quotes do; -1 without one. */
    public static int getDecimalLength(String price, String reference) {
        String text = TextUtils.isEmpty(reference) ? price : reference;
        if (TextUtils.isEmpty(text) || !text.matches("^\\d+(\\.\\d+)?$")) {
            return -1;
        }
        int dot = text.indexOf('.');
        return dot < 0 ? 0 : text.length() - dot - 1;
    }

    public OnReportChangeListener getOnReportChangeListener() {
        return reportChangeListener;
    }

    public void setOnReportChangeListener(OnReportChangeListener listener) {
        this.reportChangeListener = listener;
    }

    /**
     * Places a report on this row. An order is kept; a deal, cancel or change is applied to the
     * order it matches, and a price change hands the order to the listener, which moves it.
     */
    public synchronized void putReport(ActiveReport report) {
        ActiveReport target = findReport(report);
        if (report.isOrder() && report.isNewOrder() || target == null) {
            addReport(report);
        } else if (report.isChangePrice()) {
            reports.remove(target);
            if (reportChangeListener != null) {
                reportChangeListener.onReportChange(this, report, target);
            }
        } else if (report.isDeal()) {
            target.setRemainQty(target.getRemainQty() - report.getDealVolume());
            target.detail.dealQty = String.valueOf(report.getDealVolume() + parse(target.detail.dealQty));
            target.dealt += report.getDealVolume();
        } else if (report.isCancel() || report.isRejected()) {
            reports.remove(target);
        } else if (report.isChangeQty() || report.isPartialCancel()) {
            target.setRemainQty(target.getRemainQty() - report.getChangedQty());
        }
        refreshSide(report.tradeKind);
    }

    public synchronized void addReport(ActiveReport report) {
        if (report.getRemainQty() <= 0 && report.isOrder()) {
            report.setRemainQty(report.getOrderVolume() - report.getDealVolume());
        }
        reports.add(report);
    }

    /** Recounts the orders and deals of the side ("B" or "S") from the reports on this row. */
    public synchronized void refreshSide(String side) {
        int orders = 0;
        int deals = 0;
        for (ActiveReport report : reports) {
            if (report.tradeKind.equalsIgnoreCase(side)) {
                orders += Math.max(report.getRemainQty(), 0) + report.dealt;
                deals += report.dealt;
            }
        }
        if ("B".equalsIgnoreCase(side)) {
            buyDelegateCount = orders;
            buyDealCount = deals;
        } else {
            sellDelegateCount = orders;
            sellDealCount = deals;
        }
    }

    /** The report on this row for the same order (same side and order ids), or null. */
    public synchronized ActiveReport findReport(ActiveReport report) {
        for (ActiveReport held : reports) {
            if (held.matches(report)) {
                return held;
            }
        }
        return null;
    }

    public synchronized List<ActiveReport> getReports(String side) {
        List<ActiveReport> list = new ArrayList<ActiveReport>();
        for (ActiveReport report : reports) {
            if (report.tradeKind.equalsIgnoreCase(side)) {
                list.add(report);
            }
        }
        return list;
    }

    /** Open orders of the side on this row. */
    public int getOrderCount(String side) {
        return "B".equalsIgnoreCase(side) ? getBuyOrderCount() : getSellOrderCount();
    }

    public boolean hasOrders(String side) {
        return getOrderCount(side) > 0;
    }

    /** The ids of the side's open orders as a comma list. */
    public String getOrderIds(String side) {
        return join(side, true);
    }

    /** The messages of the side's open orders as a comma list, one per id. */
    public String getOrderMessages(String side) {
        return join(side, false);
    }

    /** The order numbers of the side's open orders as a comma list. */
    public synchronized String getOrderNumbers(String side) {
        StringBuilder buffer = new StringBuilder();
        for (ActiveReport report : reports) {
            if (report.tradeKind.equalsIgnoreCase(side) && report.getRemainQty() > 0) {
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(report.orderNo);
            }
        }
        return buffer.toString();
    }

    /** The quantity still open, and so deletable, on the side of this row. */
    public synchronized int getDeletableCount(String side) {
        int count = 0;
        for (ActiveReport report : reports) {
            if (report.tradeKind.equalsIgnoreCase(side) && report.getRemainQty() > 0) {
                count += report.getRemainQty();
            }
        }
        return count;
    }

    private synchronized String join(String side, boolean ids) {
        StringBuilder buffer = new StringBuilder();
        for (ActiveReport report : reports) {
            if (report.tradeKind.equalsIgnoreCase(side) && report.getRemainQty() > 0) {
                if (buffer.length() > 0) {
                    buffer.append(",");
                }
                buffer.append(ids ? report.orderIds : report.messages);
            }
        }
        return buffer.toString();
    }

    public synchronized void clearReports() {
        reports.clear();
        buyDelegateCount = 0;
        buyDealCount = 0;
        sellDelegateCount = 0;
        sellDealCount = 0;
    }

    private static int parse(String text) {
        return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text);
    }
}
