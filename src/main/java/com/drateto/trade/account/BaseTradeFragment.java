package com.drateto.trade.account;

import android.content.Context;

import com.drateto.function.BaseFragment;
import com.drateto.variable.utility.ConfigLoader;

import java.util.Properties;

/**
 * The base of the trade pages opened from the trade menu.
 */
public class BaseTradeFragment extends BaseFragment {

    /** The texts the page shows (BACK, ...), from the app's configuration. */
    protected Properties labels;

    @Override
    public void onAttach(Context context) {
        labels = ConfigLoader.getProperties(context);
        super.onAttach(context);
    }
}
