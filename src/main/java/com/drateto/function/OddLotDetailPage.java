package com.drateto.function;

public class OddLotDetailPage extends BaseFragment {
}
