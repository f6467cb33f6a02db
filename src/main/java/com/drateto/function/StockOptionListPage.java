package com.drateto.function;

public class StockOptionListPage extends BaseFragment {
}
