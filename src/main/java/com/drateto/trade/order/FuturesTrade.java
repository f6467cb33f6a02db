package com.drateto.trade.order;

/**
 * Base of the Futures order pages.
 */
public abstract class FuturesTrade extends BaseTrade {
}
