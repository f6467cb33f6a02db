package com.drateto.function;

public class WarrantPopularRankPage extends BaseFragment {
}
