package com.drateto.function;

public class ChargePage extends BaseFragment {
}
