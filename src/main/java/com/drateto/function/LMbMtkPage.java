package com.drateto.function;

public class LMbMtkPage extends BaseFragment {
}
