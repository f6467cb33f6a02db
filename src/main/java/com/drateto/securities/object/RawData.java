package com.drateto.securities.object;

import java.io.Serializable;

/**
 * The template an order's sign source is built from.
 */
public class RawData implements Serializable {
}
