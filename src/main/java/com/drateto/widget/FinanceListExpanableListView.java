package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class FinanceListExpanableListView extends ExpandableListView {
    private boolean pullDownEnable = true;

    public FinanceListExpanableListView(Context context) {
        super(context);
    }

    public FinanceListExpanableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullDownEnable(boolean enable) {
        pullDownEnable = enable;
    }
}
