package com.drateto.function;

public class ShowWebUrlPage extends BaseFragment {
}
