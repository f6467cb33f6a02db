package com.drateto.trade.order;

/**
 * Marks an order page of options orders.
 */
public interface OptionsTrade {
}
