package com.drateto.function;

public class FinanceAnalysisPage extends BaseFragment {
}
