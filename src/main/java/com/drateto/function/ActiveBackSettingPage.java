package com.drateto.function;

public class ActiveBackSettingPage extends BaseFragment {
}
