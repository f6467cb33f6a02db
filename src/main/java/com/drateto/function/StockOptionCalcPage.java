package com.drateto.function;

public class StockOptionCalcPage extends BaseFragment {
}
