package com.drateto.variable.object.nativeafter;

import java.util.ArrayList;

public class NativeMISMonthIncome {
    public ArrayList<NativeMISMonthIncomeItem> items = new ArrayList<>();
}
