package com.drateto.function;

public class FinanceAnalysisV2Page extends BaseFragment {
}
