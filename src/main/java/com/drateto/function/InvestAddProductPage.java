package com.drateto.function;

public class InvestAddProductPage extends BaseFragment {
}
