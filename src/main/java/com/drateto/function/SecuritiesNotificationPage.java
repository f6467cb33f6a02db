package com.drateto.function;

public class SecuritiesNotificationPage extends BaseFragment {
}
