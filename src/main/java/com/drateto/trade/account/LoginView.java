package com.drateto.trade.account;

import android.app.Dialog;

import com.drateto.securities.phone.login.LoginSession;

/**
 * The login session of a login dialog; dismissing it closes the dialog.
 */
public class LoginView extends LoginSession {

    private final Dialog dialog;

    public LoginView(Dialog dialog) {
        this.dialog = dialog;
    }

    public void dismissView() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
