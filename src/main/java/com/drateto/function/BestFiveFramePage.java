package com.drateto.function;

public class BestFiveFramePage extends BaseFragment {
}
