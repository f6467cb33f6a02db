package com.drateto.function;

public class TypeQuoteHkPage extends BaseFragment {
}
