package com.drateto.function;

public class TypeQuoteCnWidePage extends BaseFragment {
}
