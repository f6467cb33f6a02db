package com.drateto.securities.accounts;

/**
 * Account-page replies: the parsed TP reply of an account command goes to the callback.
 */
public class AccountsHelper {

    public interface AccountsReplyCallback {
        void onAccountsReply(Object result);
    }
}
