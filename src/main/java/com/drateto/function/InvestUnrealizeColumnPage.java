package com.drateto.function;

public class InvestUnrealizeColumnPage extends BaseFragment {
}
