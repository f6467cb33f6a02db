package com.drateto.function;

public class NewsListPage extends BaseFragment {
}
