package com.drateto.variable.object.nativeafter;

public class NativeProfitLossItem {
    public String quarter;
    public String[] data;
}
