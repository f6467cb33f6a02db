package com.drateto.trade.account;

/**
 * A trade account that the login host is asked whether it supports.
 */
public class TradeAccount {
}
