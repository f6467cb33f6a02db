package com.drateto.function;

public class TrendAnalysisPage extends BaseFragment {
}
