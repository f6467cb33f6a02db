package com.drateto.function;

public class SystemSettingCustomPage extends BaseFragment {
}
