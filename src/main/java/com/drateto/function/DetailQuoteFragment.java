package com.drateto.function;

import android.os.Bundle;

import com.drateto.variable.object.STKItem;

import keys.PreferenceKeys;
import permission.PermissionUtil;

/**
 * A section of the new stock detail screen: the quote card (QuotePriceFragment) of the stock the
 * screen shows.
 */
public class DetailQuoteFragment extends QuotePriceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStockItem((STKItem) PermissionUtil.readSavedArgs().getParcelable(PreferenceKeys.STK_ITEM));
    }
}
