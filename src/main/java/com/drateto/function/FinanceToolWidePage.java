package com.drateto.function;

public class FinanceToolWidePage extends BaseFragment {
}
