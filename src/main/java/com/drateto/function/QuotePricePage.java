package com.drateto.function;

import android.os.Bundle;

import com.drateto.variable.object.STKItem;

/**
 * The quote card page (QUOTE_PRICE) of the stock in its arguments ("stkItem").
 */
public class QuotePricePage extends QuotePriceFragment {

    private static Callback callback;

    public static void setCallback(Callback callback) {
        QuotePricePage.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStockItem((STKItem) args.getParcelable("stkItem"));
    }

    public interface Callback {
    }
}
