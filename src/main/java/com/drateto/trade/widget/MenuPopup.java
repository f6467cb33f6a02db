package com.drateto.trade.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.support.IdRes;

/**
 * A drop-down menu: a title over a list of the adapter's items. A width or height below 1 wraps
 * the content.
 */
public class MenuPopup extends PopupWindow {
    private final ListView listView;

    public MenuPopup(Context context, BaseAdapter adapter, int width, int height) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setId(IdRes.title);
        layout.addView(title);
        listView = new ListView(context);
        listView.setAdapter(adapter);
        layout.addView(listView);
        setContentView(layout);
        setWidth(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }
}
