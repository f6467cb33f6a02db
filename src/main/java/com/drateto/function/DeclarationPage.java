package com.drateto.function;

public class DeclarationPage extends BaseFragment {
}
