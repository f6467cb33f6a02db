package com.drateto.trade.account;

import com.drateto.function.BaseFragment;

/**
 * The base of the trade pages opened from the trade menu.
 */
public class BaseTradeFragment extends BaseFragment {
}
