package com.drateto.function;

public class DecisionPage extends BaseFragment {
}
