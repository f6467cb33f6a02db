package com.drateto.function;

public class MobileAuthorizeDeletePage extends BaseFragment {
}
