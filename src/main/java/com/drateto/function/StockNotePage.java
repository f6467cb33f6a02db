package com.drateto.function;

public class StockNotePage extends BaseFragment {
}
