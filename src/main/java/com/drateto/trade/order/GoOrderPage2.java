package com.drateto.trade.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.support.LayoutIds;

public class GoOrderPage2 extends BaseTrade implements SubBrokerageTrade {

    @Override
    public int getDefaultAccountIndex() {
        return 2;
    }

    @Override
    public PageOrderType getPageType() {
        return PageOrderType.SubBrokerage;
    }

    @Override
    protected View createOrderView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.order_page, container, false);
    }
}
