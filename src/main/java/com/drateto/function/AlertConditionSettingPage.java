package com.drateto.function;

public class AlertConditionSettingPage extends BaseFragment {
}
