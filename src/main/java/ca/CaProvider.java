package ca;

import com.drateto.securities.accounts.AccountsHelper;

/**
 * The host's side of the certificate library: runs a TP command and shows the progress.
 */
public interface CaProvider {

    void dispatch(AccountsHelper.AccountsReplyCallback callback, String command);

    void setProgressVisible(boolean visible);
}
