package com.drateto.function;

public class MobileAuthorizeSettingPage extends BaseFragment {
}
