package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class DratetoViewPager extends ViewPager {

    public DratetoViewPager(Context context) {
        super(context);
    }

    public DratetoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
