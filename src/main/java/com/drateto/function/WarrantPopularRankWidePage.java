package com.drateto.function;

public class WarrantPopularRankWidePage extends BaseFragment {
}
