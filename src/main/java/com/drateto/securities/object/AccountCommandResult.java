package com.drateto.securities.object;

/**
 * The result of an order sent through the backup ("備援") channel.
 */
public class AccountCommandResult {
}
