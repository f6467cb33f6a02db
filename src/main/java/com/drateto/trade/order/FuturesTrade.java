package com.drateto.trade.order;

/**
 * Marks an order page for futures orders.
 */
public interface FuturesTrade {
}
