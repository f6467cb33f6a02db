package com.drateto.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The order input panel of a trade page. The speed order only keeps a reference to it.
 */
public class OrderPanel extends LinearLayout {

    public OrderPanel(Context context) {
        super(context);
    }

    public OrderPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
