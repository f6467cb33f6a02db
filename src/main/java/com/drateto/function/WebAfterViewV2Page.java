package com.drateto.function;

public class WebAfterViewV2Page extends BaseFragment {
}
