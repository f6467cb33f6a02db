package com.drateto.function;

public class StockOptionWidePage extends BaseFragment {
}
