package com.drateto.function;

public class TypeQuoteBasicPage extends BaseFragment {
}
