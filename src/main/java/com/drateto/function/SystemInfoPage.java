package com.drateto.function;

public class SystemInfoPage extends BaseFragment {
}
