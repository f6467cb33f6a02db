package com.drateto.trade.account;

import android.app.Activity;

/**
 * The trade accounts' actions for the host activity.
 */
public class AccountManager {

    private final Activity activity;

    public AccountManager(Activity activity) {
        this.activity = activity;
    }
}
