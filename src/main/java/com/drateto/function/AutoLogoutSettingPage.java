package com.drateto.function;

public class AutoLogoutSettingPage extends BaseFragment {
}
