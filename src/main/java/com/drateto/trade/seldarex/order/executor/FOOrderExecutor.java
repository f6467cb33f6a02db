package com.drateto.trade.seldarex.order.executor;

import android.content.Context;

import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.TradeInfo;
import com.drateto.securities.object.UserDetailInfo;

import trade.TelegramCallback;

/**
 * Places a new Taiwan futures or options speed order.
 */
public class FOOrderExecutor extends StockOrderExecutor {

    public FOOrderExecutor(Context context, SeldaRexRequest executor, TelegramCallback callback) {
        super(context, executor, callback);
    }

    @Override
    protected String buildRequest(UserDetailInfo info, long time, TradeInfo tradeInfo) {
        return RequestBuilder.buildFutures(info.getAccount(), info.getBrokerId(), info, time, executor.user, tradeInfo);
    }
}
