package com.drateto.function;

public class FinanceListManagerPage extends BaseFragment {
}
