package com.drateto.function;

public class MinutePriceLandscapePage extends BaseFragment {
}
