package com.drateto.function;

public class DetailQuoteFramePage extends BaseFragment {
}
