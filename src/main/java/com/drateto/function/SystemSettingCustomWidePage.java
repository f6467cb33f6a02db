package com.drateto.function;

public class SystemSettingCustomWidePage extends BaseFragment {
}
