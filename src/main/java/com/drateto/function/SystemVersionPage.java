package com.drateto.function;

public class SystemVersionPage extends BaseFragment {
}
