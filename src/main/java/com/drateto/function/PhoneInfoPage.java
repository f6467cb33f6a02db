package com.drateto.function;

public class PhoneInfoPage extends BaseFragment {
}
