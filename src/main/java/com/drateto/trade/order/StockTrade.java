package com.drateto.trade.order;

/**
 * Marks an order page for stock orders.
 */
public interface StockTrade {
}
