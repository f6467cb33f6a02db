package com.drateto.securities.phone.login;

/**
 * The device facts a TP login sends with the account.
 */
public class TPLoginInfo {
    public String SN = "";
    public long TimeMargin;
    public String PhoneModel = "";
    public String PhoneIMEI = "";
    public String GetServerBackString = "";
}
