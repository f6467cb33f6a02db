package com.drateto.function;

public class ShowWebView extends BaseFragment {
}
