package com.drateto.function;

public class DecisionWidePage extends BaseFragment {
}
