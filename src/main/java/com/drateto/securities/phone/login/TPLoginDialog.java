package com.drateto.securities.phone.login;

import android.app.Dialog;

import com.drateto.securities.object.LoginResultInfo;

/**
 * The TP login dialog: the user's id and password go to the notification, which runs the login.
 */
public class TPLoginDialog extends Dialog {

    protected final ITPLoginHelper helper;
    protected final LoginSession session;
    protected final ITPNotification notification;
    protected final TPLoginInfo loginInfo;
    protected final LoginResultInfo resultInfo;

    public TPLoginDialog(ITPLoginHelper helper, LoginSession session, ITPNotification notification,
                         TPLoginInfo loginInfo, LoginResultInfo resultInfo) {
        super(helper.getHostActivity());
        this.helper = helper;
        this.session = session;
        this.notification = notification;
        this.loginInfo = loginInfo;
        this.resultInfo = resultInfo;
    }

    protected void login(String userId, String password) {
        session.userId = userId;
        notification.onLogin(userId, password);
    }
}
