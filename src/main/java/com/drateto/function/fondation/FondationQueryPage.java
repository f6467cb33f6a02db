package com.drateto.function.fondation;

import com.drateto.function.BaseFragment;

public class FondationQueryPage extends BaseFragment {
}
