package com.drateto.function;

public class LMbMtkContentPage extends BaseFragment {
}
