package com.drateto.function;

public class ShortCutEditManagerPage extends BaseFragment {
}
