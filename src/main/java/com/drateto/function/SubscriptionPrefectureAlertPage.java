package com.drateto.function;

public class SubscriptionPrefectureAlertPage extends BaseFragment {
}
