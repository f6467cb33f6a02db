package com.drateto.function.fondation;

import com.drateto.function.BaseFragment;

public class FundationQueryRankResultPage extends BaseFragment {
}
