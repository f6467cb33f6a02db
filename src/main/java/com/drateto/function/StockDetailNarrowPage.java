package com.drateto.function;

public class StockDetailNarrowPage extends BaseFragment {
}
