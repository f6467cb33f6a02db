package com.drateto.function;

public class PatentPage extends BaseFragment {
}
