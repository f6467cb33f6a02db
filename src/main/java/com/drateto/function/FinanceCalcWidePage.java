package com.drateto.function;

public class FinanceCalcWidePage extends BaseFragment {
}
