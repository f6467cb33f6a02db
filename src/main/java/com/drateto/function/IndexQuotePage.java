package com.drateto.function;

public class IndexQuotePage extends BaseFragment {
}
