package com.drateto.function;

public class StockDetailFallbackPage extends BaseFragment {
}
