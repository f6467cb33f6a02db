package com.drateto.trade.setup;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.drateto.securities.object.UserGroup;
import com.drateto.variable.object.STKItem;
import com.drateto.variable.utility.ItemFormatter;
import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.utility.TPParameters;
import com.drateto.securities.certificate.ICACallBack;
import com.drateto.securities.object.UserInfo;
import com.drateto.variable.object.trade.SeldaRexMarket;

import account.AccountHelper;
import app.support.ColorRes;
import c9.PrefStore;
import log.SessionState;

import java.math.BigDecimal;

public class TradeUtility {

    private static TradeUtility instance;
    private static Context context;
    private static long lastClickTime;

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

    /** The trade settings as a store, for keys such as the downloaded files' dates. */
    public static PrefStore getPreferences(Activity activity) {
        PrefStore store = new PrefStore(activity);
        store.open("TradeSetting");
        return store;
    }

    /** Trading is ready once a trade user is logged in. */
    public static boolean isTradeReady() {
        return UserGroup.getInstance().isLoggedIn();
    }

    /** An item can be traded once a trade user is logged in. */
    public static boolean isTradeable(STKItem item) {
        return item != null && isTradeReady();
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

    /** The item's prices are fractions: its quote gives a denominator other than 1. */
    public static boolean isFractionPrice(STKItem item) {
        return ItemFormatter.isFractionMarket(item);
    }

    /** The contract month of a futures item, as its quote gives it (monthCode). */
    public static String getMonthCode(STKItem item) {
        return item.monthCode;
    }

    /** Overseas futures price formats with a fraction part ("a'b") take the alternate pattern. */
    public static boolean isAlternatePriceFormat(String priceFormat) {
        return priceFormat != null && priceFormat.contains("'");
    }

    /** The text without its leading ch characters. */
    public String stripLeading(String text, char ch) {
        int i = 0;
        while (i < text.length() && text.charAt(i) == ch) {
            i++;
        }
        return text.substring(i);
    }

    /** The store key of an account's data: prefix and id joined by "_". */
    public String buildKey(String prefix, String id) {
        return AccountHelper.buildKey(prefix, id);
    }

    /** The titles of the account menu the trade server sent. */
    public static String[] getMenuTitles(Context context) {
        return TPParameters.getInstance().getMenuList().toArray(new String[0]);
    }

    /**
     * True when this click comes within ACCInfo's prevent-fast-click interval of the last one;
     * an interval of 0 lets every click through.
     */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        int interval = ACCInfo.getInstance().getPreventFastClickInterval();
        if (interval > 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** The user's account has its certificate in this app. */
    public static boolean isCaInstalled(Activity activity, UserInfo user, ICACallBack caAdapter) {
        return SessionState.hasCertificate(activity, ACCInfo.getInstance().getTpProdId(), user.getAccountId());
    }
}
