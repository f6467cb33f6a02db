package com.drateto.variable.object.nativeafter;

public class NativeMISMonthIncomeItem {
    public String date;
    public String income;
    public String add_rate;
    public String total_income;
    public String month_price;
}
