package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FinanceDataLayout extends LinearLayout {
    public FinanceDataLayout(Context context) {
        super(context);
    }

    public FinanceDataLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
