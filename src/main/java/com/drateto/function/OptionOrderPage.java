package com.drateto.function;

public class OptionOrderPage extends BaseFragment {
}
