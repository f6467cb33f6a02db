package com.drateto.securities.phone.login;

/**
 * Told by the login dialog when the user confirms or cancels.
 */
public interface ITPNotification {
    void onLogin(String userId, String password);

    void onCancel();
}
