package com.drateto.function;

public class OverSeaOptionTPage extends BaseFragment {
}
