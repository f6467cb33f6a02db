package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.drateto.variable.object.STKItem;

/**
 * The five best levels in the small quote frame: a BestFiveView fed through setStkItem.
 */
public class SimpleFivePriceView extends BestFiveView {
    public SimpleFivePriceView(Context context) {
        super(context);
    }

    public SimpleFivePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStkItem(STKItem stkItem) {
        setItemData(stkItem);
    }
}
