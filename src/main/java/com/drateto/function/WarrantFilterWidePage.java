package com.drateto.function;

public class WarrantFilterWidePage extends BaseFragment {
}
