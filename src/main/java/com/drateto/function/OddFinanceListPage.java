package com.drateto.function;

public class OddFinanceListPage extends BaseFragment {
}
