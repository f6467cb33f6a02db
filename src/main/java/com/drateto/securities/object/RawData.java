package com.drateto.securities.object;

import android.app.Activity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import log.AppHelper;

/**
 * The template an order's sign source is built from.
 */
public class RawData implements Serializable {
    public String template;

    /** The template with its "{KEY}" fields filled from the order, the user and the app. */
    public String format(Activity activity, TradeInfo tradeInfo, UserInfo user, String productId, String platform, String version,
                         String deviceId, String appCode, String timestamp) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("PRODUCTID", productId);
        values.put("USERID", user.getAccountId());
        values.put("BROKERID", tradeInfo.getBrokerId());
        values.put("ACCOUNT", tradeInfo.getAccountText());
        values.put("SIDE", tradeInfo.getSide());
        values.put("PRODUCTCODE", tradeInfo.getProductCode());
        values.put("PRICE", tradeInfo.getPrice());
        values.put("QUANTITY", tradeInfo.getQuantity());
        values.put("ORDERNO", tradeInfo.getOrderNo());
        values.put("ORDERTIME", tradeInfo.orderTime);
        values.put("PLATFORM", platform);
        values.put("VERSION", version);
        values.put("DEVICEID", deviceId);
        values.put("APPCODE", appCode);
        values.put("TIMESTAMP", timestamp);
        return AppHelper.processCommand(activity, template, values);
    }
}
