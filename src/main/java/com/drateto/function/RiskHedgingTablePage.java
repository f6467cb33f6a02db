package com.drateto.function;

public class RiskHedgingTablePage extends BaseFragment {
}
