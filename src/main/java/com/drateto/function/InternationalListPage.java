package com.drateto.function;

public class InternationalListPage extends BaseFragment {
}
