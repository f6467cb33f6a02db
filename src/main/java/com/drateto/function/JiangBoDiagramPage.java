package com.drateto.function;

public class JiangBoDiagramPage extends BaseFragment {
}
