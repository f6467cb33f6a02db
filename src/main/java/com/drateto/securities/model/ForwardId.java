package com.drateto.securities.model;

/**
 * The order screen a query page hands its row to.
 */
public enum ForwardId {
    StockOrder,
    OddLotOrder,
    FuturesOptionsOrder,
    SubBrokerageOrder,
    OverseasFuturesOrder
}
