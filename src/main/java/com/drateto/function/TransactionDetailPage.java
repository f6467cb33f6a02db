package com.drateto.function;

public class TransactionDetailPage extends BaseFragment {
}
