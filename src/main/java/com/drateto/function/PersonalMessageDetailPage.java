package com.drateto.function;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.browser.PushHandler;

/**
 * A pushed message the app has kept, found by its serial (Sn): its date and its text.
 */
public class PersonalMessageDetailPage extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(activity);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        Bundle message = PushHandler.getMessage(args.getString("Sn"));
        if (message != null) {
            String date = message.getString("DATE");
            text.setText(date == null ? message.getString("MESSAGE") : date + "\n" + message.getString("MESSAGE"));
        }
        return text;
    }

    /**
     * Back on a message that a notification opened (BackToMessageList) goes to the message list,
     * from which Back returns to the menu.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && args.getBoolean("BackToMessageList")) {
            openPage("Menu", new Bundle());
            openPage("PersonalMessageList", new Bundle());
            return true;
        }
        return false;
    }
}
