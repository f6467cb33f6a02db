package com.drateto.trade.order;

/**
 * Base of the Stock order pages.
 */
public abstract class StockTrade extends BaseTrade {
}
