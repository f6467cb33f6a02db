package com.drateto.securities.object;

import android.app.Activity;

import com.drateto.variable.object.AppConfig;

/**
 * Helpers of the trade requests.
 */
public class TradeHelper {
    /** The extra information an order carries when the trade server asks for it: the device's. */
    public static String getExtraInfo(Activity activity, UserInfo user) {
        return AppConfig.getPhoneInfo();
    }
}
