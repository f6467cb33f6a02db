package com.drateto.function;

public class SystemSettingModeSwitchPage extends BaseFragment {
}
