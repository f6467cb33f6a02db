package com.drateto.function;

public class AlertConditionPage extends BaseFragment {
}
