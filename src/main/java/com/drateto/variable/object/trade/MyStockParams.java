package com.drateto.variable.object.trade;

/**
 * The parameters a MyStockSession holds.
 */
public class MyStockParams {
}
