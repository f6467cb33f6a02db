package com.drateto.function;

import android.app.Activity;
import android.view.View;

import app.bridge.Registry;

import com.drateto.variable.object.IFunction;
import com.drateto.widget.StockActionPopup;

/**
 * Fills a stock's action menu with the functions the stock action handler offers, and for a
 * stock the handler can trade, with adding it to and removing it from the watch list.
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
                                         Runnable onAdd, Runnable onRemove) {
        bindActions(popup, name, id, code);
        popup.addAction("加入自選", onAdd);
        popup.addAction("刪除自選", onRemove);
    }
}
