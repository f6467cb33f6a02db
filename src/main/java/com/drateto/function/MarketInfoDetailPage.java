package com.drateto.function;

public class MarketInfoDetailPage extends BaseFragment {
}
