package com.drateto.function;

public class SystemSettingOfflinePushKbarPage extends BaseFragment {
}
