package com.drateto.trade.order;

/**
 * Base of the OverseasFutures order pages.
 */
public abstract class OverseasFuturesTrade extends BaseTrade {
}
