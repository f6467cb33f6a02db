package com.drateto.function;

public class MinutePricePage extends BaseFragment {
}
