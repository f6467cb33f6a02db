package com.drateto.trade.widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The input pad popup of a price or quantity field.
 */
public class InputPopup extends PopupWindow {
    public InputPopup(Context context) {
        super(context);
    }
}
