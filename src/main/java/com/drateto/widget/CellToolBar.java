package com.drateto.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A bar of function cells, each an icon over a title. A tap on a selectable cell marks it as the
 * selected one.
 */
public class CellToolBar extends LinearLayout {
    private ArrayList<CellItem> cellList = new ArrayList<CellItem>();

    public CellToolBar(Context context) {
        super(context);
    }

    public CellToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCellList(ArrayList<CellItem> cells) {
        cellList = cells;
    }

    public void refreshCells() {
        removeAllViews();
        for (final CellItem item : cellList) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(item.title);
            cell.setTag(item.code);
            cell.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
            if (item.selectable) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        for (int i = 0; i < getChildCount(); i++) {
                            getChildAt(i).setSelected(getChildAt(i) == v);
                        }
                    }
                });
            }
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public static class CellItem {
        public String code;
        public Drawable icon;
        public String title;
        public boolean selectable = true;
    }
}
