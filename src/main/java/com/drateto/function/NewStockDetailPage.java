package com.drateto.function;

public class NewStockDetailPage extends BaseFragment {
}
