package com.drateto.function;

public class F10Page extends BaseFragment {
}
