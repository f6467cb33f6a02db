package com.drateto.function;

public class SubscriptionPrefectureDetailPage extends BaseFragment {
}
