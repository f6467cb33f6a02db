package com.drateto.function;

public class OddSectionPage extends BaseFragment {
}
