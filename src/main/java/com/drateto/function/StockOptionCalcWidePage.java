package com.drateto.function;

public class StockOptionCalcWidePage extends BaseFragment {
}
