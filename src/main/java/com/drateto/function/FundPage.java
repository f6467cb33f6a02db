package com.drateto.function;

public class FundPage extends BaseFragment {
}
