package com.drateto.trade.seldarex.order.executor;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.TelegramBuilder;
import com.drateto.securities.object.TradeInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.utility.TPParameters;
import com.drateto.telegram.publish.PublishTelegram;

import app.seldarex.OrderExecutorBase;
import log.SessionState;
import trade.SessionManager;
import trade.TelegramCallback;

/**
 * Places a new stock speed order on the trade server. The reply goes to the callback.
 */
public class StockOrderExecutor extends OrderExecutorBase {
    private final Context context;
    private final TelegramCallback callback;

    public StockOrderExecutor(Context context, SeldaRexRequest executor, TelegramCallback callback) {
        super(context, executor);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean checkPrerequisites() {
        return executor.user != null && executor.orderDetail != null && executor.product != null
                && executor.price != null && !TextUtils.isEmpty(executor.quantity) && !TextUtils.isEmpty(executor.buySell);
    }

    /**
     * An account with a certificate signs the order; without one the order goes unsigned.
     */
    @Override
    public boolean verifySign(TradeInfo tradeInfo) {
        String productId = ACCInfo.getInstance().getTpProdId();
        String accountId = executor.user.getAccountId();
        if (!SessionState.hasCertificate(context, productId, accountId)) {
            return true;
        }
        try {
            tradeInfo.setSignature(SessionState.sign(context, productId, accountId, signSource(tradeInfo),
                    TPParameters.getInstance().getSignMode() == 1));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String signSource(TradeInfo tradeInfo) {
        return tradeInfo.getSide() + tradeInfo.getProductCode() + tradeInfo.getPrice() + tradeInfo.getQuantity();
    }

    @Override
    public TradeInfo buildTradeInfo() {
        UserDetailInfo info = executor.orderDetail;
        TradeInfo tradeInfo = new TradeInfo();
        tradeInfo.setBrokerId(info.getBrokerId());
        tradeInfo.setAccount(info.getAccount());
        tradeInfo.setSide(executor.buySell);
        tradeInfo.setProductCode(executor.product.code);
        tradeInfo.setProductName(executor.product.name);
        tradeInfo.setPrice(executor.price.value);
        tradeInfo.setQuantity(executor.quantity);
        tradeInfo.setOrderNo(executor.orderNo);
        return tradeInfo;
    }

    protected String buildRequest(UserDetailInfo info, long time, TradeInfo tradeInfo) {
        return RequestBuilder.buildStock(info.getAccount(), info.getBrokerId(), info, time, executor.user, tradeInfo);
    }

    @Override
    public void submitOrder(TradeInfo tradeInfo) {
        UserDetailInfo info = executor.orderDetail;
        String data = buildRequest(info, SessionManager.getInstance().getServerTime(), tradeInfo);
        String telegram = TelegramBuilder.buildTPRequest(executor.user.getAccountId(), info.getBrokerId(), info.getAccount(), "Y", data);
        PublishTelegram.getInstance().send("p", "TP_SERVER", ACCInfo.getInstance().getTpProdId(), telegram, callback);
    }

    @Override
    public boolean signOnView(View anchor) {
        return false;
    }

    @Override
    public void submitFromView(View anchor, TradeInfo tradeInfo) {
        submitOrder(tradeInfo);
    }
}
