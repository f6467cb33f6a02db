package com.drateto.function;

public class SystemSettingPage extends BaseFragment {
}
