package com.drateto.trade.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.support.LayoutIds;

public class FuturesOrderPage extends BaseTrade implements StockTrade {
    /** The page was given the SYDATA labels. */
    public boolean useSyData;

    @Override
    public int getDefaultAccountIndex() {
        return 0;
    }

    @Override
    public PageOrderType getPageType() {
        return PageOrderType.Stock;
    }

    @Override
    protected View createOrderView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.order_page, container, false);
    }
}
