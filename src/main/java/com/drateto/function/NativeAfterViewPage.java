package com.drateto.function;

public class NativeAfterViewPage extends BaseFragment {
}
