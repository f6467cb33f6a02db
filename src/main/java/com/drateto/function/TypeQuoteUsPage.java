package com.drateto.function;

public class TypeQuoteUsPage extends BaseFragment {
}
