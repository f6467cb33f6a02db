package com.drateto.trade.setup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.drateto.securities.certificate.ICACallBack;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.UserInfo;
import com.drateto.variable.object.trade.SeldaRexMarket;

import app.support.ColorRes;
import log.SessionState;

import java.math.BigDecimal;

public class TradeUtility {

    private static TradeUtility instance;
    private static Context context;

    public static synchronized TradeUtility getInstance() {
        if (instance == null) {
            instance = new TradeUtility();
        }
        return instance;
    }

    /** The trade settings of the app; the buy and sell colours come from its resources. */
    public static SharedPreferences loadSetting(Activity activity) {
        context = activity.getApplicationContext();
        return activity.getSharedPreferences("TradeSetting", Context.MODE_PRIVATE);
    }

    public static int getBuyColor() {
        return context.getResources().getColor(ColorRes.order_page_background_buy);
    }

    public static int getSellColor() {
        return context.getResources().getColor(ColorRes.order_page_background_sell);
    }

    /** A price as plain text without trailing zeros: "10.50" gives "10.5", "12.0" gives "12". */
    public static String formatPrice(String price) {
        return new BigDecimal(price).stripTrailingZeros().toPlainString();
    }

    /** Overseas futures prices are kept and shown with all their digits. */
    public static boolean isFullPrecisionMarket(String marketType) {
        return SeldaRexMarket.OVERSEAS_FUTURES.code.equals(marketType);
    }

    /** The user's account has its certificate in this app. */
    public static boolean isCaInstalled(Activity activity, UserInfo user, ICACallBack caAdapter) {
        return SessionState.hasCertificate(activity, ACCInfo.getInstance().getTpProdId(), user.getAccountId());
    }
}
