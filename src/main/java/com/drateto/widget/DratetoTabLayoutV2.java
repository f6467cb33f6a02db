package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A tab row whose tabs can carry a check icon (one icon for the chosen tab, another for the rest)
 * drawn at a set size.
 */
public class DratetoTabLayoutV2 extends DratetoTabLayout {
    private int iconWidth;
    private int iconHeight;
    private ViewPager pager;

    public DratetoTabLayoutV2(Context context) {
        super(context);
    }

    public DratetoTabLayoutV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager, boolean autoRefresh) {
        pager = viewPager;
        super.setupWithViewPager(viewPager, autoRefresh);
    }

    /** Sets the tab titles again from the pager's adapter. */
    public void refreshTabs() {
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < getTabCount() && i < adapter.getCount(); i++) {
            getTabAt(i).setText(adapter.getPageTitle(i));
        }
    }

    public void setTabIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    /** The tab at checkedIndex gets checkedIcon, every other tab normalIcon. */
    public void setTabCheckIcon(int checkedIndex, int normalIcon, int checkedIcon) {
        for (int i = 0; i < getTabCount(); i++) {
            Tab tab = getTabAt(i);
            tab.setIcon(i == checkedIndex ? checkedIcon : normalIcon);
            if (iconWidth > 0 && tab.view != null) {
                for (int c = 0; c < tab.view.getChildCount(); c++) {
                    if (tab.view.getChildAt(c) instanceof android.widget.ImageView) {
                        ViewGroup.LayoutParams lp = tab.view.getChildAt(c).getLayoutParams();
                        lp.width = iconWidth;
                        lp.height = iconHeight;
                        tab.view.getChildAt(c).setLayoutParams(lp);
                    }
                }
            }
        }
    }
}
