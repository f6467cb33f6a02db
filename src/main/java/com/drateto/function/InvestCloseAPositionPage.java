package com.drateto.function;

public class InvestCloseAPositionPage extends BaseFragment {
}
