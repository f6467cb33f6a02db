package com.drateto.trade.account;

import android.os.Bundle;

import com.drateto.securities.accounts.AccountVariable;
import com.drateto.securities.object.AccountsObject;

/**
 * What an account page is opened with: the parsed page, the command values and the menu
 * parameters, carried in one Bundle.
 */
public class PassArguments {

    private final AccountsObject accountsObject;
    private final AccountVariable accountVariable;
    private final AccountsDetail.Parameter parameter;

    public PassArguments(AccountsObject accountsObject, AccountVariable accountVariable,
                         AccountsDetail.Parameter parameter) {
        this.accountsObject = accountsObject;
        this.accountVariable = accountVariable;
        this.parameter = parameter;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putBundle("AccountsObject", accountsObject == null ? null : accountsObject.toBundle());
        bundle.putSerializable("AccountVariable", accountVariable);
        bundle.putSerializable("Parameter", parameter);
        return bundle;
    }
}
