package com.drateto.function;

public class AppExecuteSettingPage extends BaseFragment {
}
