package com.drateto.function;

public class IndexFundsFlowLandscapePage extends BaseFragment {
}
