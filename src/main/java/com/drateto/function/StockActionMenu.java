package com.drateto.function;

import android.app.Activity;
import android.view.View;

import app.bridge.Registry;

import com.drateto.variable.object.IFunction;
import com.drateto.widget.StockActionPopup;

/**
 * Fills a stock's action menu with the functions the stock action handler offers, and for a
 * stock the handler can trade, with buying and selling it (the handler's actions 2 and 3).
 */
public class StockActionMenu {
    private final Activity activity;
    private final IFunction function;

    public StockActionMenu(Activity activity, IFunction function, View view) {
        this.activity = activity;
        this.function = function;
    }

    public void bindActions(StockActionPopup popup, String name, String id, String code) {
        String[] titles = Registry.stockActionHandler.getMenuItems(activity);
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            popup.addAction(titles[i], new Runnable() {
                @Override
                public void run() {
                    Registry.stockActionHandler.invokeFunction(function, activity, index);
                }
            });
        }
    }

    public void bindActionsWithWatchlist(StockActionPopup popup, String name, String id, String code,
                                         Runnable onBuy, Runnable onSell) {
        bindActions(popup, name, id, code);
        popup.addAction("買進", onBuy);
        popup.addAction("賣出", onSell);
    }
}
