package com.drateto.securities.certificate;

import action.ActionEvent;

/**
 * What the certificate library asks of its host: the config values of the product, the login
 * being ready for the account check, and actions to run. CAType names the authorities whose
 * function ids TPParserFactory knows.
 */
public interface ICACallBack {

    enum CAType {
        TWCA,
        FSCA,
        CHCA,
        YTSCA
    }

    boolean containsProperty(String key);

    String getPropertyOrDefault(String key, String defaultValue);

    void onLoginReady(String data, String elecVote, String inbox);

    void onAction(ActionEvent event);
}
