package com.drateto.function;

public class StockDetailLayoutEditPage extends BaseFragment {
}
