package com.drateto.function;

public class RtDiagramFragment extends BaseFragment {
}
