package com.drateto.function;

public class RiskHedgingPage extends BaseFragment {
}
