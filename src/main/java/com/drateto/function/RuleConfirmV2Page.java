package com.drateto.function;

public class RuleConfirmV2Page extends BaseFragment {
}
