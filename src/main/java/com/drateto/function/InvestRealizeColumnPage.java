package com.drateto.function;

public class InvestRealizeColumnPage extends BaseFragment {
}
