package com.drateto.securities.phone.login;

/**
 * The login a dialog runs: the user id entered and the product it logs in to.
 */
public class LoginSession {
    public String userId = "";
    public String prodId = "";
}
