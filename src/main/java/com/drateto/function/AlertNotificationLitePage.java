package com.drateto.function;

public class AlertNotificationLitePage extends BaseFragment {
}
