package com.drateto.trade.account;

import android.app.Dialog;

import com.drateto.securities.phone.login.LoginSession;

/**
 * The login session of the account editor; closing it dismisses the editor's dialog.
 */
public class AccountEditor extends LoginSession {

    private final Dialog dialog;

    public AccountEditor(Dialog dialog) {
        this.dialog = dialog;
    }

    public void closeEditor() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
