package com.drateto.function;

public class InternationalBigQuotePage extends BaseFragment {
}
