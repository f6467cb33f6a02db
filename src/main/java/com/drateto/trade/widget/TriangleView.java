package com.drateto.trade.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The up/down mark beside the speed order's current price. The page only shows or hides it.
 */
public class TriangleView extends View {

    public TriangleView(Context context) {
        super(context);
    }

    public TriangleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
