package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class DratetoViewPagerFinance extends ViewPager {
    private int columnNameWidth;
    private LeftMenuListener leftMenuListener;

    public interface LeftMenuListener {
        void onLeftMenuClick();
    }

    public DratetoViewPagerFinance(Context context) {
        super(context);
    }

    public DratetoViewPagerFinance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColumnNameWidth(int width) {
        columnNameWidth = width;
    }

    public void setLeftMenuListener(LeftMenuListener listener) {
        leftMenuListener = listener;
    }
}
