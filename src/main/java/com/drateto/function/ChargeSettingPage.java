package com.drateto.function;

public class ChargeSettingPage extends BaseFragment {
}
