package com.drateto.securities.object;

import java.math.BigDecimal;

/** One band of a tick table: prices from min to max move by tick. */
public class TickInfo {
    public final String min;
    public final String max;
    public final String tick;

    public TickInfo(String min, String max, String tick) {
        this.min = min;
        this.max = max;
        this.tick = tick;
    }

    public boolean isLowerBound(String price) {
        return new BigDecimal(price).compareTo(new BigDecimal(min)) <= 0;
    }

    public boolean isUpperBound(String price) {
        return new BigDecimal(price).compareTo(new BigDecimal(max)) >= 0;
    }
}
