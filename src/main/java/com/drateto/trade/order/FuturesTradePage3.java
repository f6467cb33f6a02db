package com.drateto.trade.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.support.LayoutIds;

public class FuturesTradePage3 extends BaseTrade implements FuturesTrade {

    @Override
    public int getDefaultAccountIndex() {
        return 1;
    }

    @Override
    public PageOrderType getPageType() {
        return PageOrderType.Futures;
    }

    @Override
    protected View createOrderView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.order_page, container, false);
    }
}
