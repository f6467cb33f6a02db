package com.drateto.trade.seldarex.model;

import android.text.TextUtils;

import com.drateto.variable.object.STKItem;

import java.math.BigDecimal;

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
    public int textColor = ColorRes.seldarex_price_normal;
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

    public Price(String value) {
        this.value = value;
        this.priceText = value;
    }

    /**
     * A row for the price with the item's marks: high, low, reference and best quotes. textMode
     * rows show a word (e.g. market price) in place of a number.
     */
    public static Price create(String value, STKItem item, boolean textMode) {
        Price price = new Price(value);
        price.textMode = textMode;
        price.update(item);
        return price;
    }

    public void update(STKItem item) {
        clearBestQuote();
        if (item == null || textMode) {
            return;
        }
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
}
