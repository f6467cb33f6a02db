package com.drateto.securities.phone.login;

import com.drateto.securities.tpparser.TPTelegramData;

/**
 * One login telegram's answer: the parsed reply, or a timeout.
 */
public interface LoginRequest {
    void onResult(TPTelegramData data);

    default void onTimeout(String funcId, String message) {
    }
}
