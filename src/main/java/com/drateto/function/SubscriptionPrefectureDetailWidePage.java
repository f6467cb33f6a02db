package com.drateto.function;

public class SubscriptionPrefectureDetailWidePage extends BaseFragment {
}
