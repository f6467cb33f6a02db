package com.drateto.function;

public class StockInfoMenuPage extends BaseFragment {
}
