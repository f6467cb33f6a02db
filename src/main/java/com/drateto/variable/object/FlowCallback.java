package com.drateto.variable.object;

/**
 * Borrowed minimal version (startb): the outcome of the quote-server login flow (login.LoginFlow).
 */
public interface FlowCallback {

    void onSuccess(int code, Object data);

    void onFail(int code, Object data);
}
