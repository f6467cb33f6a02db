package com.drateto.function;

public class NewStockDetailSettingPage extends BaseFragment {
}
