package com.drateto.function;

public class ChangePage extends BaseFragment {
}
