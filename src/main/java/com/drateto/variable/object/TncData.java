package com.drateto.variable.object;

/**
 * Minute chart data of an item: trading sessions (range rows {start hour, start minute, end hour,
 * end minute}) and tick rows ({hour, minute, index, ..., price at 6, volume at 7}).
 */
public class TncData {
    public int count;
    public int decimal;
    public int rangeCount;
    public int breakMinutes = -1;
    public int[][] range;
    public double[][] ticks;
    public double high;
    public double low;
    public double maxValue;
    public double minValue;
    public long totalVolume;
    public boolean hasVolume;
}
