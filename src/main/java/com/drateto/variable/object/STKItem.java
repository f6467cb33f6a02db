package com.drateto.variable.object;

/**
 * One stock item.
 */
public class STKItem {
}
