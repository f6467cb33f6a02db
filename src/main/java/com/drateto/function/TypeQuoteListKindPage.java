package com.drateto.function;

public class TypeQuoteListKindPage extends BaseFragment {
}
