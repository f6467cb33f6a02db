package com.drateto.function;

public class TransactionDetailWidePage extends BaseFragment {
}
