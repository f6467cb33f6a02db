package com.drateto.function;

public class AddCustomListPage extends BaseFragment {
}
