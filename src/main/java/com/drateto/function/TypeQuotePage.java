package com.drateto.function;

public class TypeQuotePage extends BaseFragment {
}
