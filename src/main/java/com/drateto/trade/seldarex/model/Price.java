package com.drateto.trade.seldarex.model;

/**
 * One price row of the speed-order list: the price value and the text it is shown with.
 */
public class Price {
    public String value;
    public String priceText;

    public Price(String value) {
        this.value = value;
        this.priceText = value;
    }
}
