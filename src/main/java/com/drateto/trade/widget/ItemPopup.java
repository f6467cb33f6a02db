package com.drateto.trade.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The item list popup of an order page's code field.
 */
public class ItemPopup extends PopupWindow {
    public ItemPopup(Context context) {
        super(context);
    }
}
