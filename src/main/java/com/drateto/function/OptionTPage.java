package com.drateto.function;

public class OptionTPage extends BaseFragment {
}
