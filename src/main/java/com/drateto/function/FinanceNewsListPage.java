package com.drateto.function;

public class FinanceNewsListPage extends BaseFragment {
}
