package com.drateto.function;

public class ExcludeDrCalculatorPage extends BaseFragment {
}
