package com.drateto.function;

public class OverSeaOptionMenuPage extends BaseFragment {
}
