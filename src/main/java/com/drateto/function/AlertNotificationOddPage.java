package com.drateto.function;

public class AlertNotificationOddPage extends BaseFragment {
}
