package com.drateto.trade.seldarex.order.executor;

import com.drateto.trade.seldarex.model.Price;

/**
 * The terms of a speed order beyond product, side, price and quantity.
 */
public class SeldaRexRequestParams {

    /** Day trade ("Y"/"N"), the order condition picked, the price row, the order's index in its batch and a note. */
    public static class Extra {
        public String dayTrade;
        public String orderCondition;
        public Price price;
        public String quantityIndex;
        public String note;
    }
}
