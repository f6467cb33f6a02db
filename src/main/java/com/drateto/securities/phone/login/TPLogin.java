package com.drateto.securities.phone.login;

import android.content.Context;
import android.os.Message;

import app.bridge.Registry;

import com.drateto.securities.object.ACCInfo;
import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.object.LoginResultInfo;
import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;
import com.drateto.securities.tpparser.TPTelegramData;
import com.drateto.telegram.publish.PublishTelegram;
import com.drateto.trade.account.TelegramParser;

import trade.SessionManager;
import trade.TelegramCallback;
import trade.TelegramResponse;

/**
 * Trade-server login. init hands it the context a restored session runs in. start shows the login
 * dialog; login sends the account and password (W7003) and, once the server accepts them, asks for
 * the user's accounts (W9901), which fill UserGroup; then the module host fetches the trade
 * server's files. A login from the dialog hands the helper the user id (setServerAddress, the quote
 * user) before it tells it the login is done.
 */
public class TPLogin implements ITPNotification {

    public static final int STATE_NONE = 0;
    public static final int STATE_LOGGING_IN = 1;
    public static final int STATE_LOGGED_IN = 2;

    private static Context context;
    private static int loginState = STATE_NONE;

    private final ITPLoginHelper helper;
    private final TPLoginInfo loginInfo;
    private final LoginResultInfo resultInfo;
    private int mode;

    public static void init(Context context) {
        TPLogin.context = context;
    }

    /**
     * Before an activity switch: the next activity's restored session runs in this context with
     * the login state kept.
     */
    public static void saveState(Context context, ITPLoginHelper helper) {
        init(context);
    }

    public static int getLoginState() {
        return loginState;
    }

    public TPLogin(ITPLoginHelper helper, TPLoginInfo loginInfo, LoginResultInfo resultInfo) {
        this.helper = helper;
        this.loginInfo = loginInfo;
        this.resultInfo = resultInfo;
    }

    public void start(int mode) {
        startWithMode(mode);
    }

    /**
     * The dialog comes once the trade server "p" is connected; the helper's login listener
     * connects it.
     */
    public void startWithMode(int mode) {
        this.mode = mode;
        if (SessionManager.getInstance().isConnected("p")) {
            helper.createLoginDialog(new LoginSession(), this, resultInfo).show();
            return;
        }
        helper.setLoginListener(new LoginListener() {
            @Override
            public void onConnected(Message msg) {
                helper.createLoginDialog(new LoginSession(), TPLogin.this, resultInfo).show();
            }
        });
    }

    @Override
    public void onLogin(String userId, String password) {
        helper.onLoginStarted();
        login(userId, password, new ResultListener() {
            @Override
            public void onResult(int requestType, Result result) {
                if (result.code == 0) {
                    helper.setServerAddress(userId);
                    helper.onLoginCompleted();
                    helper.finishSelf();
                } else {
                    helper.showMessage(result.message);
                }
            }
        });
    }

    @Override
    public void onCancel() {
        helper.cancelLogin();
    }

    public void login(final String userId, String password, final ResultListener listener) {
        loginState = STATE_LOGGING_IN;
        send("FUN=W7003,ID=" + userId + ",PWD=" + password + ",SN=" + loginInfo.SN, listener, new LoginRequest() {
            @Override
            public void onResult(TPTelegramData data) {
                final AccountsObject accounts = (AccountsObject) data.tp;
                send("FUN=W9901,ID=" + userId, listener, new LoginRequest() {
                    @Override
                    public void onResult(TPTelegramData data) {
                        UserInfo user = new UserInfo();
                        user.setAccountId(userId);
                        for (int i = 0; i < data.accounts.length; i++) {
                            user.addAccount(new UserDetailInfo(data.accountTypes[i], data.bids[i], "", data.accounts[i]));
                        }
                        user.setLoggedIn(true);
                        UserGroup.getInstance().addUser(user);
                        UserGroup.getInstance().setAccounts(accounts);
                        ACCInfo.getInstance().setInputUserID(userId);
                        loginState = STATE_LOGGED_IN;
                        if (Registry.moduleCallbacks != null) {
                            Registry.moduleCallbacks.onStart(null);
                        }
                        Result result = new Result();
                        result.data = user;
                        result.message = accounts.getMsg();
                        listener.onResult(mode, result);
                    }

                    @Override
                    public void onTimeout(String funcId, String message) {
                    }
                });
            }

            @Override
            public void onTimeout(String funcId, String message) {
            }
        });
    }

    /**
     * Sends one login telegram; a refusal or a timeout ends the login with the server's message.
     */
    private void send(final String body, final ResultListener listener, final LoginRequest request) {
        int no = PublishTelegram.getInstance().send("p", "TP_SERVER", ACCInfo.getInstance().getTpProdId(), body, new TelegramCallback() {
            @Override
            public void onResponse(TelegramResponse response) {
                if (response.isSuccess()) {
                    request.onResult(TelegramParser.parse(context, response));
                    return;
                }
                fail(listener, response.errorCode, response.errorMessage);
            }

            @Override
            public void onTimeout() {
                fail(listener, -1, ACCInfo.getMessageText("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
            }
        });
        if (no < 0) {
            fail(listener, -1, ACCInfo.getMessageText("CAN_NOT_CONNECT"));
        }
    }

    private void fail(ResultListener listener, int code, String message) {
        loginState = STATE_NONE;
        Result result = new Result();
        result.code = code;
        result.message = message;
        listener.onResult(mode, result);
    }

    public interface LoginListener {
        void onConnected(Message msg);
    }

    public interface ResultListener {
        void onResult(int requestType, Result result);
    }

    public static class Result {
        public int code;
        public Object data;
        public String message;
        public Object extra;
    }
}
