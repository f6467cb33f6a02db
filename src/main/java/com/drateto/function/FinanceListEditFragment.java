package com.drateto.function;

public class FinanceListEditFragment extends BaseFragment {
}
