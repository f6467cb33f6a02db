package com.drateto.function;

public class InternationalListEditManagerPage extends BaseFragment {
}
