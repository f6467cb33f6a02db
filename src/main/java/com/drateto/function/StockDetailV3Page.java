package com.drateto.function;

public class StockDetailV3Page extends BaseFragment {
}
