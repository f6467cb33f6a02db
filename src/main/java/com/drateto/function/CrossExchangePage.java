package com.drateto.function;

public class CrossExchangePage extends BaseFragment {
}
