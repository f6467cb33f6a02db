package com.drateto.variable.object;

/**
 * 選取商品時帶回的交易類別
 */
public class ItemDetail {
    public String transType;
    public String tradeType;
}
