package com.drateto.function;

public class NewsPage extends BaseFragment {
}
