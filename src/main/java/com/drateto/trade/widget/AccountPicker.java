package com.drateto.trade.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

/**
 * A drop-down list of accounts under an anchor. A pick closes it and goes to the listener.
 */
public class AccountPicker {
    private final Context context;
    private final ListPopupWindow popup;

    /**
     * count is the number of accounts the list will hold.
     */
    public AccountPicker(Context context, int count) {
        this.context = context;
        popup = new ListPopupWindow(context);
        popup.setModal(true);
    }

    public void setItems(String[] items) {
        popup.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
    }

    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }

    public void show(View anchor) {
        popup.setAnchorView(anchor);
        popup.setWidth(anchor.getWidth());
        popup.show();
    }

    public void dismiss() {
        popup.dismiss();
    }
}
