package com.drateto.function;

public class NewsDetailFragment extends BaseFragment {
}
