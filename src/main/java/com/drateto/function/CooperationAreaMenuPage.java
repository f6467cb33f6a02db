package com.drateto.function;

public class CooperationAreaMenuPage extends BaseFragment {
}
