package com.drateto.function;

public class AlertSettingPage extends BaseFragment {
}
