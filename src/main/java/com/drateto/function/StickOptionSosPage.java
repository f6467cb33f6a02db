package com.drateto.function;

public class StickOptionSosPage extends BaseFragment {
}
