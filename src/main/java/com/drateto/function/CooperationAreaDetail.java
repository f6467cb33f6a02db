package com.drateto.function;

public class CooperationAreaDetail extends BaseFragment {
}
