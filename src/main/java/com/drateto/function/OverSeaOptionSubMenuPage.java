package com.drateto.function;

public class OverSeaOptionSubMenuPage extends BaseFragment {
}
