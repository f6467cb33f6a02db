package com.drateto.securities.phone.login;

import android.content.Context;
import android.os.Message;

/**
 * Trade-server login. init hands it the context a restored session runs in.
 */
public class TPLogin {

    private static Context context;

    public static void init(Context context) {
        TPLogin.context = context;
    }

    public interface LoginListener {
        void onConnected(Message msg);
    }

    public interface ResultListener {
        void onResult(int requestType, Result result);
    }

    public static class Result {
    }
}
