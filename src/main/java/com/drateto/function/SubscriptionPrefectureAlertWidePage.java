package com.drateto.function;

public class SubscriptionPrefectureAlertWidePage extends BaseFragment {
}
