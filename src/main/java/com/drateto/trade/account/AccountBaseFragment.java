package com.drateto.trade.account;

import com.drateto.function.BaseFragment;

import java.util.Properties;

/**
 * The base of the trade-account pages: a page with the texts it shows.
 */
public class AccountBaseFragment extends BaseFragment {
    protected Properties properties;
}
