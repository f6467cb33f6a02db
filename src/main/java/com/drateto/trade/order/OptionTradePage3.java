package com.drateto.trade.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.support.LayoutIds;

public class OptionTradePage3 extends BaseTrade implements OptionsTrade {

    @Override
    public int getDefaultAccountIndex() {
        return 1;
    }

    @Override
    public PageOrderType getPageType() {
        return PageOrderType.Options;
    }

    @Override
    protected View createOrderView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.order_page, container, false);
    }
}
