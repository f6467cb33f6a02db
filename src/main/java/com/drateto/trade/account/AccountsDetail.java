package com.drateto.trade.account;

import java.io.Serializable;

/**
 * The merged account-detail page (EventCenter ACCOUNTS_DETAIL): the state other screens leave for
 * it, and the parameters it is opened with.
 */
public class AccountsDetail {

    public static boolean backToDetail;
    public static boolean fromAccountsDetail;
    public static int tabIndex;
    public static String accountId;

    public static class Parameter implements Serializable {

        public final String value;
        public boolean fromMenu;
        public String title;
        public int position;
        public String[][] menuItems;
        public String command;

        public Parameter(String value) {
            this.value = value;
        }
    }
}
