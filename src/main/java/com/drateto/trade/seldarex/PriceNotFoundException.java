package com.drateto.trade.seldarex;

/**
 * The speed-order ladder cannot reach the price.
 */
public class PriceNotFoundException extends Exception {

    public PriceNotFoundException(String price) {
        super(price);
    }
}
