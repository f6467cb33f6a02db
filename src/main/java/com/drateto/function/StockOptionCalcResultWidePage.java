package com.drateto.function;

public class StockOptionCalcResultWidePage extends BaseFragment {
}
