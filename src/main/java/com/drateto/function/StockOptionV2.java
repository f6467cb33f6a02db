package com.drateto.function;

public class StockOptionV2 extends BaseFragment {
}
