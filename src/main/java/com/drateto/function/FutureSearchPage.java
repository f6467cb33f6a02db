package com.drateto.function;

public class FutureSearchPage extends BaseFragment {
}
