package com.drateto.function;

/**
 * The after-hours menu opened from the new stock detail ("前往》"), whose items open the new
 * detail's pages (NEWSTOCKDETAIL_STOCK_INFO_MENU_*).
 */
public class NewStockDetailInfoMenuPage extends StockInfoMenuPage {
    @Override
    protected String menuKey() {
        return "NEWSTOCKDETAIL_STOCK_INFO_MENU";
    }
}
