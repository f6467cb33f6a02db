package com.drateto.variable.object;

public interface MarketTypeListener {
    void onMarketTypeChanged(String marketType);
}
