package com.drateto.function;

public class OptionTListPage extends BaseFragment {
}
