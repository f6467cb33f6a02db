package com.drateto.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drateto.variable.object.STKItem;

/**
 * Quote view of the best bid and ask levels, one row per level: buy volume, buy price, sell price,
 * sell volume.
 */
public class ActiveBackSettingPage extends LinearLayout {

    public ActiveBackSettingPage(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ActiveBackSettingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(STKItem item, int screenWidth, int menuType) {
        removeAllViews();
        if (item == null) {
            return;
        }
        int levels = Math.max(length(item.buyPrices), length(item.sellPrices));
        int cellWidth = screenWidth / 8;
        for (int i = 0; i < levels; i++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.addView(cell(at(item.buyVolumes, i), cellWidth));
            row.addView(cell(at(item.buyPrices, i), cellWidth));
            row.addView(cell(at(item.sellPrices, i), cellWidth));
            row.addView(cell(at(item.sellVolumes, i), cellWidth));
            addView(row);
        }
    }

    private TextView cell(String text, int width) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.RIGHT);
        view.setText(text);
        view.setLayoutParams(new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static int length(String[] values) {
        return values == null ? 0 : values.length;
    }

    private static String at(String[] values, int index) {
        return values == null || index >= values.length || values[index] == null ? "" : values[index];
    }
}
