package com.drateto.function;

public class QuoteColumnSettingWidePage extends BaseFragment {
}
