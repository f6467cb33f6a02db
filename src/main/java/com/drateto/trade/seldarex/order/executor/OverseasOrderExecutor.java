package com.drateto.trade.seldarex.order.executor;

import android.content.Context;

import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.TradeInfo;
import com.drateto.securities.object.UserDetailInfo;

import trade.TelegramCallback;

/**
 * Places a new overseas futures speed order.
 */
public class OverseasOrderExecutor extends StockOrderExecutor {

    public OverseasOrderExecutor(Context context, SeldaRexRequest executor, TelegramCallback callback) {
        super(context, executor, callback);
    }

    @Override
    protected String buildRequest(UserDetailInfo info, long time, TradeInfo tradeInfo) {
        return RequestBuilder.buildOverseas(info.getAccount(), info.getBrokerId(), info, time, executor.user, tradeInfo);
    }
}
