package com.drateto.trade.account;

import android.content.Context;

import app.cell.DialogUtil;

/**
 * A notice to the user about the trade accounts, shown as a message dialog.
 */
public class AccountNotifier {

    private Context context;
    private int type;
    private String message;

    public void setup(Context context, int type, String message) {
        this.context = context;
        this.type = type;
        this.message = message;
    }

    public void show() {
        DialogUtil.createMessageDialog(context, message).show();
    }
}
