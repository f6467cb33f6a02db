package com.drateto.trade.order;

/**
 * Marks an order page for sub-brokerage orders.
 */
public interface SubBrokerageTrade {
}
