package com.drateto.function;

public class SystemSettingPushMessagePage extends BaseFragment {
}
