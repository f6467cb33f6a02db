package com.drateto.function;

public class FinanceInvestmentPage extends BaseFragment {
}
