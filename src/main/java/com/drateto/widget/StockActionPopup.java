package com.drateto.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
 * A stock's action menu: the stock's name as its title and one row per action. A pick closes the
 * menu and runs the row's action.
 */
public class StockActionPopup extends ListDialog {
    private final String[] stockData;
    private final ArrayList<String> titles = new ArrayList<String>();
    private final ArrayList<Runnable> actions = new ArrayList<Runnable>();

    /**
     * stockData holds the stock's id, name and code.
     */
    public StockActionPopup(Activity activity, String[] stockData, boolean hasOption) {
        super(activity);
        this.stockData = stockData;
    }

    public void addAction(String title, Runnable action) {
        titles.add(title);
        actions.add(action);
    }

    public void showPopup() {
        setTitle(stockData[1]);
        setItems(titles.toArray(new String[0]), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                actions.get(position).run();
            }
        }, -1, false);
        show();
    }
}
