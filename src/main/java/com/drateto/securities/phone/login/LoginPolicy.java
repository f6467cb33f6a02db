package com.drateto.securities.phone.login;

/**
 * What a login reply asks of the user before use.
 */
public enum LoginPolicy {
    NONE,
    CHANGE_PASSWORD,
    OTP
}
