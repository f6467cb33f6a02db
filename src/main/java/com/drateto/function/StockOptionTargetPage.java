package com.drateto.function;

public class StockOptionTargetPage extends BaseFragment {
}
