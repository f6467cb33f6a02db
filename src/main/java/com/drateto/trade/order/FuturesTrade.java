package com.drateto.trade.order;

/**
 * Marks an order page of futures orders.
 */
public interface FuturesTrade {
}
