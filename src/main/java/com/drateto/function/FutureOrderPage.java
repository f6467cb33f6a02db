package com.drateto.function;

public class FutureOrderPage extends BaseFragment {
}
