package com.drateto.function;

public class StockOptionCalcResultPage extends BaseFragment {
}
