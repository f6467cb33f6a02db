package com.drateto.function;

public class TechniqueDiagramAfterPage extends BaseFragment {
}
