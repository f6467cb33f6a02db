package com.drateto.function;

public class SystemAgreementPage extends BaseFragment {
}
