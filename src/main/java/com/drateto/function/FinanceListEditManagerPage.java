package com.drateto.function;

public class FinanceListEditManagerPage extends BaseFragment {
}
