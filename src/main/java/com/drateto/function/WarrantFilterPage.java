package com.drateto.function;

public class WarrantFilterPage extends BaseFragment {
}
