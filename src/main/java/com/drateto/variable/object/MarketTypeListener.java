package com.drateto.variable.object;

/**
 * A page told when the market type of the sub-brokerage quotes changes (US, HK, CN).
 */
public interface MarketTypeListener {
    void onMarketTypeChanged(String marketType);
}
