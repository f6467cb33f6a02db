package com.drateto.securities.object;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One price band of a tick table: prices from min up to max move by tick.
 */
public class TickInfo implements Serializable {

    public String min;
    public String max;
    public String tick;

    public TickInfo(String min, String max, String tick) {
        this.min = min;
        this.max = max;
        this.tick = tick;
    }

    public boolean contains(String price) {
        BigDecimal p = new BigDecimal(price);
        return p.compareTo(new BigDecimal(min)) >= 0 && p.compareTo(new BigDecimal(max)) < 0;
    }

    public boolean isUpperBound(String price) {
        return new BigDecimal(price).add(new BigDecimal(tick)).compareTo(new BigDecimal(max)) >= 0;
    }

    public boolean isLowerBound(String price) {
        return isLowerEdge(price);
    }

    public boolean isLowerEdge(String price) {
        return new BigDecimal(price).compareTo(new BigDecimal(min)) <= 0;
    }
}
