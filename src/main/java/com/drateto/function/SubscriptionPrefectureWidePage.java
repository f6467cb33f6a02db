package com.drateto.function;

public class SubscriptionPrefectureWidePage extends BaseFragment {
}
