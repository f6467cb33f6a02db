package com.drateto.function;

public class StockOptionListWidePage extends BaseFragment {
}
