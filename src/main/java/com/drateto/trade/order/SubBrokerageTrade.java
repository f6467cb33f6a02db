package com.drateto.trade.order;

/**
 * Marks an order page of sub brokerage orders.
 */
public interface SubBrokerageTrade {
}
