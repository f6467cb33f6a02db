package com.drateto.function;

public class SmartChooseStockWidePage extends BaseFragment {
}
