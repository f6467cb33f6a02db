package com.drateto.function;

public class FuturePage extends BaseFragment {
}
