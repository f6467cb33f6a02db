package com.drateto.function;

public class AppExecuteSettingSubPage extends BaseFragment {
}
