package com.drateto.function;

public class TechniqueDiagramPage extends BaseFragment {
}
