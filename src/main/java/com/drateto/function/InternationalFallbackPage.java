package com.drateto.function;

public class InternationalFallbackPage extends BaseFragment {
}
