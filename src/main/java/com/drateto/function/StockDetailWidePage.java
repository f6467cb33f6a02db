package com.drateto.function;

public class StockDetailWidePage extends BaseFragment {
}
