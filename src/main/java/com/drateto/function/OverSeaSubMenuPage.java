package com.drateto.function;

public class OverSeaSubMenuPage extends BaseFragment {
}
