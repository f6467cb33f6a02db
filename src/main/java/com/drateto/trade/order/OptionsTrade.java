package com.drateto.trade.order;

/**
 * Marks an order page for options orders.
 */
public interface OptionsTrade {
}
