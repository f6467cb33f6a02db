package com.drateto.trade.account;

/**
 * An account the login host is asked about (LoginHost.isAccountSupported).
 */
public class TradeAccount {
}
