package com.drateto.function;

/**
 * A section of the new stock detail screen: the stock's after-hours menu (盤後資訊), the list its
 * "前往》" page shows.
 */
public class StockInfoMenuFragment extends NewStockDetailInfoMenuPage {
}
