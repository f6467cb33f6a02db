package com.drateto.function;

public class WebAfterViewPage extends BaseFragment {
}
