package com.drateto.function;

public class FinanceNewsDetailPage extends BaseFragment {
}
