package com.drateto.trade.order;

/**
 * Marks an order page for overseas futures orders.
 */
public interface OverseasFuturesTrade {
}
