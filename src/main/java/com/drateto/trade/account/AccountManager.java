package com.drateto.trade.account;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.drateto.trade.setup.TradeUtility;
import com.drateto.variable.object.IFunction;
import com.drateto.variable.object.STKItem;
import com.drateto.widget.DratetoTextView;

/**
 * The trade accounts' actions for the host activity: whether an item can be traded, and the
 * order page opened for a buy (2, odd lot 18) or sell (3, odd lot 19) of it.
 */
public class AccountManager {

    private final Activity activity;

    public AccountManager(Activity activity) {
        this.activity = activity;
    }

    public boolean canTrade(STKItem item) {
        return TradeUtility.isTradeable(item);
    }

    public void updateTextView(DratetoTextView view, STKItem item, String menuTitle, int index) {
        view.setText(menuTitle);
    }

    /**
     * Opens the order page (SO_Order) through the host with the item's code, the action and the
     * price or market given. False when the item can't be traded.
     */
    public boolean performStockAction(Context context, STKItem item, int actionType, String text, boolean needStartActivity) {
        if (!canTrade(item)) {
            return false;
        }
        Bundle config = new Bundle();
        config.putString("code", item.code);
        config.putInt("action", actionType);
        config.putString("price", text);
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "SO_Order");
        bundle.putBundle("Config", config);
        ((IFunction) (context instanceof IFunction ? context : activity)).saveState(bundle);
        return true;
    }

    public boolean checkStockAction(Context context, STKItem item, int actionType, String text) {
        return performStockAction(context, item, actionType, text, false);
    }
}
