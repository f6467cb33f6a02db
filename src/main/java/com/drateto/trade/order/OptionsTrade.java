package com.drateto.trade.order;

/**
 * Base of the Options order pages.
 */
public abstract class OptionsTrade extends BaseTrade {
}
