package com.drateto.function;

public class ActiveBackSettingWidePage extends BaseFragment {
}
