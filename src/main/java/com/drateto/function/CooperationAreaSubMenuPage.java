package com.drateto.function;

public class CooperationAreaSubMenuPage extends BaseFragment {
}
