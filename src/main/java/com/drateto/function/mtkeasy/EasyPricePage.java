package com.drateto.function.mtkeasy;

import com.drateto.function.BaseFragment;

public class EasyPricePage extends BaseFragment {
}
