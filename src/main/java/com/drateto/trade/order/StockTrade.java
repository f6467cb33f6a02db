package com.drateto.trade.order;

/**
 * Marks an order page of stock orders.
 */
public interface StockTrade {
}
