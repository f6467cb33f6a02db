package com.drateto.trade.account;

import android.content.Context;

import com.drateto.trade.setup.TradeUtility;
import com.drateto.variable.object.STKItem;

/**
 * The account actions offered for a stock: the account menu's titles.
 */
public class StockActionBuilder {
    private final Context context;

    public StockActionBuilder(Context context) {
        this.context = context;
    }

    public String[] build(STKItem item, String menuTitle, String itemName, String itemCode) {
        return TradeUtility.getMenuTitles(context);
    }
}
