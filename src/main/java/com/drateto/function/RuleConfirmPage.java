package com.drateto.function;

public class RuleConfirmPage extends BaseFragment {
}
