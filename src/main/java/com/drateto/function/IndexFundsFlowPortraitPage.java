package com.drateto.function;

public class IndexFundsFlowPortraitPage extends BaseFragment {
}
