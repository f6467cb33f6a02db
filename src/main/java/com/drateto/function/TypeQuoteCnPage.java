package com.drateto.function;

public class TypeQuoteCnPage extends BaseFragment {
}
