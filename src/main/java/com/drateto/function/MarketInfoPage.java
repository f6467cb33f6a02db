package com.drateto.function;

public class MarketInfoPage extends BaseFragment {
}
