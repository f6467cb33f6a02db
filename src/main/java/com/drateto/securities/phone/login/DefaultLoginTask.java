package com.drateto.securities.phone.login;

import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.UserInfo;

/**
 * The login task used when the host supplies none.
 */
public class DefaultLoginTask extends LoginTask {

    public DefaultLoginTask(ITPLoginHelper helper, TPLoginInfo loginInfo, UserInfo userInfo, LoginResultInfo resultInfo) {
        super(helper, loginInfo, userInfo, resultInfo);
    }
}
