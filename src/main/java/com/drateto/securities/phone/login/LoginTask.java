package com.drateto.securities.phone.login;

import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.UserInfo;

/**
 * A login of one known user with a stored password, without the dialog.
 */
public class LoginTask {

    private final TPLogin login;
    private final UserInfo userInfo;

    public LoginTask(ITPLoginHelper helper, TPLoginInfo loginInfo, UserInfo userInfo, LoginResultInfo resultInfo) {
        this.login = new TPLogin(helper, loginInfo, resultInfo);
        this.userInfo = userInfo;
    }

    public void execute(String password, TPLogin.ResultListener listener) {
        login.login(userInfo.getAccountId(), password, listener);
    }
}
