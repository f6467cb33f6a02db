package com.drateto.function;

public class TypeQuoteHkWidePage extends BaseFragment {
}
