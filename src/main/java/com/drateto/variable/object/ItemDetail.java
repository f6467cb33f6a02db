package com.drateto.variable.object;

/**
 * The detail of an item picked in the stock picker, beside its STKItem.
 */
public interface ItemDetail {
}
