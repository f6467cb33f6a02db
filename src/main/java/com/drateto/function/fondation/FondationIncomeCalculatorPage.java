package com.drateto.function.fondation;

import com.drateto.function.BaseFragment;

public class FondationIncomeCalculatorPage extends BaseFragment {
}
