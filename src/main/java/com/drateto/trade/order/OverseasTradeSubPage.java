package com.drateto.trade.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.support.LayoutIds;

public class OverseasTradeSubPage extends BaseTrade implements OverseasFuturesTrade {

    @Override
    public int getDefaultAccountIndex() {
        return 3;
    }

    @Override
    public PageOrderType getPageType() {
        return PageOrderType.OverSeasFutures;
    }

    @Override
    protected View createOrderView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(LayoutIds.order_page, container, false);
    }
}
