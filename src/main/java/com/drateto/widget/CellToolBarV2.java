package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The shortcut bar of toolbar mode 3.
 */
public class CellToolBarV2 extends CellToolBar {

    public CellToolBarV2(Context context) {
        super(context);
    }

    public CellToolBarV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
