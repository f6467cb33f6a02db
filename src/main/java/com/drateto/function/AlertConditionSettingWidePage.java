package com.drateto.function;

public class AlertConditionSettingWidePage extends BaseFragment {
}
