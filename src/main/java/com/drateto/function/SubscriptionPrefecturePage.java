package com.drateto.function;

public class SubscriptionPrefecturePage extends BaseFragment {
}
