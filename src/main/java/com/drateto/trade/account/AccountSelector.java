package com.drateto.trade.account;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drateto.variable.object.STKItem;

/**
 * The account list of the pop-up order form: the accounts, the one in use checked, and the item
 * being ordered above them. A pick goes to the listener as {code, name}.
 */
public class AccountSelector {

    public interface SelectionListener {
        void onAccountSelectorChanged(View view, String[] xKeys);
    }

    private static AccountSelector instance;

    private SelectionListener listener;
    private PopupWindow popup;
    private ListView listView;
    private TextView itemView;
    private String[] codes = new String[0];
    private View anchor;

    public static synchronized AccountSelector getInstance() {
        if (instance == null) {
            instance = new AccountSelector();
        }
        return instance;
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void init(Activity activity, String[] accountCodes, final String[] accountNames) {
        codes = accountCodes;
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        itemView = new TextView(activity);
        layout.addView(itemView);
        listView = new ListView(activity);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, accountNames));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                if (listener != null) {
                    listener.onAccountSelectorChanged(view, new String[]{codes[position], accountNames[position]});
                }
            }
        });
        layout.addView(listView);
        popup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setSelectedCode(String code) {
        for (int i = 0; i < codes.length; i++) {
            if (codes[i].equals(code)) {
                listView.setItemChecked(i, true);
                return;
            }
        }
    }

    public void setAnchor(View anchor) {
        this.anchor = anchor;
    }

    public void show() {
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
    }

    public void updateItem(STKItem item) {
        itemView.setText(item.code + " " + item.name);
    }
}
