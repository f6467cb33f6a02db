package com.drateto.function;

public class UnderwritingBallotPage extends BaseFragment {
}
