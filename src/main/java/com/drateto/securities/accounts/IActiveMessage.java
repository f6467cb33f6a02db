package com.drateto.securities.accounts;

/**
 * Takes the order and deal reports the trade server pushes.
 */
public interface IActiveMessage {

    enum ActiveType {
        ORDER,
        DEAL
    }

    /**
     * A report to show at once; msg is an ActiveMessage.
     */
    void onActiveMessage(ActiveType type, Object msg);

    void onActiveEvent(ActiveType type, Object msg);

    /**
     * The trade server asks to reload the reports of an account.
     */
    default void onActiveMessageReload(String code, String command, String account, Object data) {
    }
}
