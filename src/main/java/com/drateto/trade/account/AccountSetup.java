package com.drateto.trade.account;

import android.content.Context;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.phone.login.TPLogin;

/**
 * Sets up the trade-account side for a host: the context ACCInfo and the TP login run in.
 */
public class AccountSetup {

    public static void initialize(Context context) {
        ACCInfo.getInstance().setActivity(context);
        TPLogin.init(context);
    }
}
