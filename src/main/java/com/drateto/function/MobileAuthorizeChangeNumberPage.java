package com.drateto.function;

public class MobileAuthorizeChangeNumberPage extends BaseFragment {
}
