package com.drateto.function;

public class InvestAddProductWidePage extends BaseFragment {
}
