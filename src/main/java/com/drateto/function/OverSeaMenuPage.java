package com.drateto.function;

public class OverSeaMenuPage extends BaseFragment {
}
