package com.drateto.function;

public class NativeAfterDetailViewPage extends BaseFragment {
}
