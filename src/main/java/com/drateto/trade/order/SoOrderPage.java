package com.drateto.trade.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.RequestBuilder;
import com.drateto.securities.object.TelegramBuilder;
import com.drateto.securities.object.TradeInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.telegram.publish.PublishTelegram;

import java.nio.charset.StandardCharsets;

import app.support.IdRes;
import app.support.LayoutIds;
import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * The stock order page: code, side, price and quantity, sent as a new order (S2001) to the trade
 * server for the selected account. The server's first reply row holds the error code (tag 0,
 * "0" = done) and its message (tag 1).
 */
public class SoOrderPage extends BaseTrade implements StockTrade {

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        itemIdInput = (EditText) pageView.findViewById(IdRes.ET_ITEMID_INPUT);
        priceInput = (EditText) pageView.findViewById(IdRes.ET_PRICE_INPUT);
        quantityInput = (EditText) pageView.findViewById(IdRes.ET_QTY_INPUT);
        priceInput.addTextChangedListener(priceWatcher);
        quantityInput.addTextChangedListener(quantityWatcher);
        accountTitleView = (TextView) pageView.findViewById(IdRes.account);
        bindConfirmButtons();
        return pageView;
    }

    @Override
    public void onConfirmRequested() {
        String error = validatePriceFormat(priceInput.getText().toString());
        if (error != null) {
            showErrorMessage(error);
            return;
        }

        UserDetailInfo account = accountDetails.get(selectedAccountIndex);
        tradeInfo = new TradeInfo();
        tradeInfo.setBrokerId(account.getBrokerId());
        tradeInfo.setAccount(account.getAccount());
        tradeInfo.setSide(((RadioGroup) pageView.findViewById(IdRes.SO_RG_SIDE)).getCheckedRadioButtonId() == IdRes.RB_Sell ? "S" : "B");
        tradeInfo.setProductCode(itemIdInput.getText().toString().trim());
        tradeInfo.setPrice(priceInput.getText().toString().trim());
        tradeInfo.setQuantity(quantityInput.getText().toString().trim());

        if (tradeControlEnabled && !TextUtils.isEmpty(tradeControl.getPasswordMode())) {
            checkTradePassword();
        } else {
            onPasswordVerified();
        }
    }

    @Override
    public void onPasswordVerified() {
        UserDetailInfo account = accountDetails.get(selectedAccountIndex);
        String data = RequestBuilder.buildStock(account.getAccount(), account.getBrokerId(), account,
                SessionManager.getInstance().getServerTime(), userInfo, tradeInfo);
        String telegram = TelegramBuilder.buildTPRequest(userInfo.getAccountId(), account.getBrokerId(),
                account.getAccount(), "Y", data);
        showProgress("");
        PublishTelegram.getInstance().send("p", "TP_SERVER", tpProdId, telegram, new TelegramCallback() {
            @Override
            public void onTimeout() {
                dismissProgress();
                showErrorMessage("發送帳務電文逾時!");
            }

            @Override
            public void onResponse(TelegramResponse response) {
                if (!response.isSuccess()) {
                    dismissProgress();
                    showErrorMessage(response.message);
                    return;
                }
                String code = "";
                String message = "";
                for (String field : new String(response.payload, StandardCharsets.UTF_8).split("\r\n")[0].split("\\|>")) {
                    if (field.startsWith("0")) {
                        code = field.substring(1);
                    } else if (field.startsWith("1")) {
                        message = field.substring(1);
                    }
                }
                if (!code.equals("0")) {
                    dismissProgress();
                    showErrorMessage(message);
                    return;
                }
                AccountsObject accounts = new AccountsObject();
                accounts.setMsg(message);
                sendAccountsResult(accounts);
            }
        });
    }
}
