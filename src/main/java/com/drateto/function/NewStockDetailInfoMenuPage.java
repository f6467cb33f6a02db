package com.drateto.function;

public class NewStockDetailInfoMenuPage extends BaseFragment {
}
