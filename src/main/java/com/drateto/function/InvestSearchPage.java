package com.drateto.function;

public class InvestSearchPage extends BaseFragment {
}
