package com.drateto.function;

public class OddFinanceStockDetailPage extends BaseFragment {
}
