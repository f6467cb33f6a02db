package com.drateto.function;

public class QuoteColumnSettingPage extends BaseFragment {
}
