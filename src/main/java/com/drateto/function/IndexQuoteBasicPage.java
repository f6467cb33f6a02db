package com.drateto.function;

public class IndexQuoteBasicPage extends BaseFragment {
}
