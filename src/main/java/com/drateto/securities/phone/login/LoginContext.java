package com.drateto.securities.phone.login;

/**
 * What a failed login step hands to its error handling: the function id, code and message.
 */
public class LoginContext {
    public String funcId = "";
    public String code = "";
    public String message = "";
}
