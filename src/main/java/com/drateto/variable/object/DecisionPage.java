package com.drateto.variable.object;

/**
 * The trade types of a listed item: transType (e.g. "01", "02", "06") and tradeType.
 */
public class DecisionPage {
    public String transType;
    public String tradeType;
}
