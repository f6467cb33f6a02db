package com.drateto.function;

public class SmartChooseStockPage extends BaseFragment {
}
