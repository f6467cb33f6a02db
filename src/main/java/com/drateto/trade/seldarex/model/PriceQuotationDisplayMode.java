package com.drateto.trade.seldarex.model;

/**
 * What the order count columns of the price list show: orders only, or orders with deals.
 */
public enum PriceQuotationDisplayMode {
    ShowOrderInfo, ShowOrderAndDealInfo
}
