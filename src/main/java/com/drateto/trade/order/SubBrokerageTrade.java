package com.drateto.trade.order;

/**
 * Base of the SubBrokerage order pages.
 */
public abstract class SubBrokerageTrade extends BaseTrade {
}
