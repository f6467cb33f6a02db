package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * A tab row whose tab titles take the size set with setTabTextSize (pixels), also for tabs added
 * later.
 */
public class DratetoTabLayout extends TabLayout {
    private float tabTextSize;

    public DratetoTabLayout(Context context) {
        super(context);
    }

    public DratetoTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabTextSize(float size) {
        tabTextSize = size;
        for (int i = 0; i < getTabCount(); i++) {
            applyTextSize(getTabAt(i).view);
        }
    }

    public void selectTab(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void addTab(Tab tab, int position, boolean setSelected) {
        super.addTab(tab, position, setSelected);
        applyTextSize(tab.view);
    }

    private void applyTextSize(View view) {
        if (tabTextSize <= 0) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                applyTextSize(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
