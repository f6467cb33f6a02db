package com.drateto.trade.order;

/**
 * Marks an order page of overseas futures orders.
 */
public interface OverseasFuturesTrade {
}
