package com.drateto.function;

public class TypeQuoteUsWidePage extends BaseFragment {
}
