package com.drateto.function;

public class TypeQuoteListPage extends BaseFragment {
}
