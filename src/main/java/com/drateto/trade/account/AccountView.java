package com.drateto.trade.account;

import android.content.Context;
import android.view.View;

/**
 * The account view the login host builds for the login library.
 */
public class AccountView extends View {
    public AccountView(Context context) {
        super(context);
    }

    public void setBounds(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    public boolean isActive() {
        return isShown();
    }
}
