package com.drateto.trade.account;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The trade-account view a host module lays out.
 */
public class AccountView extends FrameLayout {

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
