package com.drateto.function;

public class IndexQuoteListPage extends BaseFragment {
}
