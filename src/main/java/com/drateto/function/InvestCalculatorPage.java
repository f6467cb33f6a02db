package com.drateto.function;

public class InvestCalculatorPage extends BaseFragment {
}
