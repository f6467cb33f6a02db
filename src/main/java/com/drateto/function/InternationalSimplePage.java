package com.drateto.function;

public class InternationalSimplePage extends BaseFragment {
}
