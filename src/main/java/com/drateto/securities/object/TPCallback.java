package com.drateto.securities.object;

/**
 * Results of an account-query command: the processed text, a sub-command to run, or an error.
 */
public interface TPCallback {

    void onProcessed(String name, String data);

    void onSubCommand(String command, String subCommand);

    void onError(String error);
}
